/*
 * Spring component that supplies the app-server proxy and turns RestApiStatusCode values into HTTP
 * responses. getProxy needs an authenticated UserPasswordAuthenticationToken, while
 * getProxyWithoutAuthentication builds a fresh proxy. fromRestException and fromRestResponse wrap
 * a message in AbsResponseEntity with the status chosen by fromAbsEnumToHttpStatusCode.
 */
package obvatia.mobile.rest.util;

import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.exceptions.RestValidationException;
import obvatia.mobile.rest.AppClient;
import obvatia.mobile.rest.model.AbsResponseEntity;
import obvatia.mobile.rest.security.UserPasswordAuthenticationToken;
import obvatia.proxy.RestClientProxyAppServer;

import org.springframework.http.HttpStatus;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;

@Component
public class Utils {


	private Utils() {}


	public RestClientProxyAppServer getProxy()
	{
		// The proxy is stored on the authentication token. No authentication, or any other token
		// type, ends in a RuntimeException.
		Authentication a = SecurityContextHolder.getContext().getAuthentication();
		if(a instanceof UserPasswordAuthenticationToken)
		{
			return ((UserPasswordAuthenticationToken)a).getProxy();
		}
		throw new RuntimeException("User is not authenticated!!!");
	}


	public static RestClientProxyAppServer getProxyWithoutAuthentication() throws Exception
	{
		try
		{
			// Each call builds a new proxy, and a failure is printed and then rethrown unchanged.
			return new RestClientProxyAppServer(AppClient.getInstance(), true);
		}

		catch (Exception e)
		{
			Logger.log("", e);
			throw e;
		}
	}

	public AbsResponseEntity<?> fromRestException(RestValidationException exception){
		// The exception's status code picks the HTTP status, and its message becomes the body.
		return fromRestResponse(exception.getStatusCode(), exception.getMessage());
	}

	public AbsResponseEntity<?> fromRestResponse(RestApiStatusCode code, Object message){
		return new AbsResponseEntity<>(message, fromAbsEnumToHttpStatusCode(code));
	}

	public HttpStatus fromAbsEnumToHttpStatusCode(RestApiStatusCode code){
		// Each listed constant maps to the HTTP status of the same name; for example, NOT_MODIFIED
		// gives 304. Switching on a null code throws NullPointerException.
		switch (code) {
		case BAD_REQUEST:  return HttpStatus.BAD_REQUEST;
		case CREATED :  return HttpStatus.CREATED; 
		case FORBIDDEN :return HttpStatus.FORBIDDEN;
		case OK : return HttpStatus.OK ;
		case CONFLICT : return HttpStatus.CONFLICT ; 
		case NO_CONTENT : return HttpStatus.NO_CONTENT; 
		case NOT_FOUND : return HttpStatus.NOT_FOUND;
		case NOT_MODIFIED : return HttpStatus.NOT_MODIFIED ;
		case  UNAUTHORIZED : return HttpStatus.UNAUTHORIZED; 
		case  INTERNAL_SERVER_ERROR : return HttpStatus.INTERNAL_SERVER_ERROR; 
		case SERVICE_UNAVAILABLE : return  HttpStatus.SERVICE_UNAVAILABLE;
		default: break;
		}
		// Reached for any enum constant not listed above, so adding a constant requires a new case
		// here.
		throw new IllegalArgumentException("Invalid response code found! " + code);
	}

}
