/*
 * A checked exception that carries the REST status code to answer with, alongside its message.
 */
package obvatia.exceptions;

import obvatia.bl.webservices.rest.RestApiStatusCode;

public class RestValidationException extends ServerArchipelException
{
	private final RestApiStatusCode statusCode;

	public RestValidationException(RestApiStatusCode statusCode, String message)
	{
		super(message);
		this.statusCode = statusCode;
	}

	public RestApiStatusCode getStatusCode()
	{
		return statusCode;
	}
}
