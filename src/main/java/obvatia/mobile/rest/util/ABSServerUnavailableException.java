/*
 * When this unchecked exception escapes a handler, Spring answers with HTTP 503.
 */
package obvatia.mobile.rest.util;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(value = HttpStatus.SERVICE_UNAVAILABLE)
public class ABSServerUnavailableException extends RuntimeException 
{ }
