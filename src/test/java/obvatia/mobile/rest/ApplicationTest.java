/*
 * Runs the whole application on a random port with one extra controller, then checks the open
 * /test endpoint, the API docs, BASIC login, the request log rows and the debug line. Captured
 * standard output lets tests assert on what the proxy and logger print. The rest client sends no
 * credentials, while the user client logs in before each test.
 */
package obvatia.mobile.rest;

import static org.assertj.core.api.Assertions.assertThat;

import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.exceptions.RestValidationException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.mobile.rest.model.AbsResponseEntity;
import obvatia.mobile.rest.util.ABSServerUnavailableException;
import obvatia.mobile.rest.util.ExcludeFromLogging;
import obvatia.mobile.rest.util.Logger;
import obvatia.mobile.rest.util.Utils;
import obvatia.mobile.rest.v1.json.Test;

import java.io.InputStream;
import java.util.Properties;

import javax.faces.context.FacesContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.extension.ExtendWith;
import org.mockito.Mockito;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.info.BuildProperties;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.context.annotation.Import;
import org.springframework.http.HttpStatus;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@Import(ApplicationTest.BranchController.class)
@ExtendWith(OutputCaptureExtension.class)
class ApplicationTest
{
	@Autowired
	private TestRestTemplate rest;
	@Autowired
	private BuildProperties build;
	@Autowired
	private Utils utils;
	private TestRestTemplate user;

	/**
	 * Properties keeps no order, so any listed user may be picked, and the proxy checks it against
	 * the same abs-users.properties; an empty file makes next() throw.
	 */
	@BeforeEach
	void logIn() throws Exception
	{
		Properties users = new Properties();
		try (InputStream in = getClass().getResourceAsStream("/abs-users.properties"))
		{
			users.load(in);
		}
		String name = users.stringPropertyNames().iterator().next();
		user = rest.withBasicAuth(name, users.getProperty(name));
	}

	@org.junit.jupiter.api.Test
	void testEndpointAndApiDocs()
	{
		// Two calls in a row let the counter check expect exactly one more, as long as nothing
		// else calls /test in between.
		Test first = rest.getForObject("/test", Test.class);
		Test second = rest.getForObject("/test", Test.class);
		assertThat(first.getApplication()).isEqualTo("ABSSolute REST Services");
		assertThat(first.getVersion()).startsWith(build.getVersion());
		assertThat(second.getRequestCounter()).isEqualTo(first.getRequestCounter() + 1);
		assertThat(rest.getForObject("/v2/api-docs", String.class)).contains("Test Web Services", "\"/test\"", "/v1/testConnectionAndCredentials", "BASIC authentication on HTTP header");
	}

	@org.junit.jupiter.api.Test
	void credentialsAreCheckedOnTheAbsServer()
	{
		String url = "/v1/testConnectionAndCredentials";
		// A known user gets errorCode OK, while a wrong password and a missing header both end in
		// 401.
		assertThat(user.getForEntity(url, String.class).getBody()).isEqualTo("{\"errorCode\":\"OK\"}");
		assertThat(user.withBasicAuth("systemuser", "wrong").getForEntity(url, String.class).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
		assertThat(rest.getForEntity(url, String.class).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
	}

	@org.junit.jupiter.api.Test
	void requestsAreLoggedToTheAbsServer(CapturedOutput output)
	{
		// An open call outside /v1 must leave no timing line and no ABS log row; only the
		// authenticated call below writes them.
		rest.getForObject("/test", Test.class);
		assertThat(output.getOut()).doesNotContain("execution time", "ABS log row");
		user.getForObject("/v1/testConnectionAndCredentials", String.class);
		// After the timestamp the row holds transaction type, full URL, path as function, message,
		// status code and result, here errorCode=OK.
		assertThat(output.getOut()).contains("Method obvatia.mobile.rest.test.TestController.testConnectionAndCredentials() execution time : ")
			.containsPattern("\\| GET \\| http://localhost:\\d+/v1/testConnectionAndCredentials \\| /v1/testConnectionAndCredentials \\| .* \\| OK \\| .*errorCode=OK")
			.doesNotContain("&null");
	}

	@org.junit.jupiter.api.Test
	void statusCodesOfTheAspectAndTheirMapping(CapturedOutput output)
	{
		// The branch endpoints end in a returned status, a RestValidationException, a plain
		// ServerArchipelException and an ABSServerUnavailableException. The log must keep the
		// query string and show CREATED, NOT_FOUND and INTERNAL_SERVER_ERROR for the plain
		// exception, while the excluded endpoint writes no row yet still answers 503.
		user.getForObject("/v1/branch/created?a=1", String.class);
		user.getForObject("/v1/branch/notFound", String.class);
		user.getForObject("/v1/branch/failed", String.class);
		assertThat(user.getForEntity("/v1/branch/unavailable", String.class).getStatusCode()).isEqualTo(HttpStatus.SERVICE_UNAVAILABLE);
		assertThat(output.getOut()).contains("/v1/branch/created?a=1 | ", " | CREATED | ", " | NOT_FOUND | ", " | INTERNAL_SERVER_ERROR | ").doesNotContain("unavailable");
		// The exception's status code becomes the HTTP status and its message becomes the body.
		AbsResponseEntity<?> response = utils.fromRestException(new RestValidationException(RestApiStatusCode.CONFLICT, "taken"));
		assertThat(response.getStatusCode()).isEqualTo(HttpStatus.CONFLICT);
		assertThat(response.getBody()).isEqualTo("taken");
	}

	@org.junit.jupiter.api.Test
	void debugLineWithAndWithoutJsf(CapturedOutput output)
	{
		// With no current FacesContext, the view ID prints as "-".
		Logger.debug("hello");
		// Deep stubs allow each chained call, such as getViewRoot().getViewId(), to be stubbed in
		// one line.
		FacesContext ctx = Mockito.mock(FacesContext.class, Mockito.RETURNS_DEEP_STUBS);
		MockHttpServletRequest request = new MockHttpServletRequest();
		Mockito.when(ctx.getExternalContext().getRequest()).thenReturn(request);
		Mockito.when(ctx.getViewRoot().getViewId()).thenReturn("/home.xhtml");
		// The mock becomes this thread's current FacesContext, and the finally block clears it so
		// later tests see none.
		Faces.use(ctx);
		try
		{
			Logger.debug("no session");
		}
		finally
		{
			Faces.use(null);
		}
		assertThat(output.getOut()).contains("-1 view ID : - hello", "-1 view ID : /home.xhtml no session");
		// Writing the debug line must not create an HTTP session.
		assertThat(request.getSession(false)).isNull();
	}

	/**
	 * FacesContext.setCurrentInstance is protected, so this abstract subclass lets the test reach
	 * it without ever being instantiated.
	 */
	abstract static class Faces extends FacesContext
	{
		static void use(FacesContext ctx)
		{
			FacesContext.setCurrentInstance(ctx);
		}
	}

	/**
	 * Imported only into this test's context; its /v1 paths need BASIC login and go through
	 * request logging.
	 */
	@RestController
	static class BranchController
	{
		@GetMapping("/v1/branch/created")
		public RestApiStatusCode created()
		{
			return RestApiStatusCode.CREATED;
		}

		@GetMapping("/v1/branch/notFound")
		public String notFound() throws RestValidationException
		{
			throw new RestValidationException(RestApiStatusCode.NOT_FOUND, "missing");
		}

		@GetMapping("/v1/branch/failed")
		public String failed() throws ServerArchipelException
		{
			throw new ServerArchipelException("failed");
		}

		@ExcludeFromLogging
		@GetMapping("/v1/branch/unavailable")
		public String unavailable()
		{
			throw new ABSServerUnavailableException();
		}
	}
}
