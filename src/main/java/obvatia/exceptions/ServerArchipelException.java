/*
 * Base checked exception of the application, holding only a message.
 */
package obvatia.exceptions;

public class ServerArchipelException extends Exception
{
	public ServerArchipelException(String message)
	{
		super(message);
	}
}
