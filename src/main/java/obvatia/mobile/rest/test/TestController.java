/*
 * Exposes two GET endpoints that report whether the REST layer responds. One returns the
 * application name, the full version and a running request count; the other returns a response
 * whose error code is "OK". Neither endpoint reads any request input.
 */
package obvatia.mobile.rest.test;

import obvatia.bl.Version;
import obvatia.dto.rest.RestBasicResponseDTO;
import obvatia.mobile.rest.v1.json.Test;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
@Api(tags = "Test Web Services") 
public class TestController 
{
	private static final String TEST_CONNECTION_AND_CREDENTIALS_API_DESC = "Tests web services are up and authenticates on ABSSolute server. BASIC authentication on HTTP header with systemuser/password).";
	/**
	 * Holds a single count shared by all requests to this controller. AtomicInteger gives each
	 * concurrent call a distinct value.
	 */
	private final AtomicInteger counter = new AtomicInteger();
	
	/**
	 * LoggingHandler's testMethods pointcut excludes this method, so its calls are neither timed
	 * nor logged.
	 */
	@GetMapping(path = "/test")
	@ApiOperation(value = "Tests web services are up and respond. This will not authenticate or connect to ABSSolute server.")
    
    
    public Test test()
    {
        Test test = new Test();
        test.setApplication("ABSSolute REST Services");
        test.setVersion(Version.getInstance().getAbsWebVersionFull());
        // The counter starts at zero, so the first request reports 1 and the third reports 3.
        test.setRequestCounter(counter.incrementAndGet());
        return test;
    }
    

	@GetMapping(path = "/v1/testConnectionAndCredentials", produces = MediaType.APPLICATION_JSON_VALUE)
	@ApiOperation(value = TEST_CONNECTION_AND_CREDENTIALS_API_DESC) 
	public RestBasicResponseDTO testConnectionAndCredentials() 
	{
		RestBasicResponseDTO response = new RestBasicResponseDTO();
		// The body does no checking and only sets the OK code. The logging aspect still wraps this
		// method, so it is timed and, when DB logging is on, recorded.
		response.setErrorCode("OK");
		return response;
	}
}
