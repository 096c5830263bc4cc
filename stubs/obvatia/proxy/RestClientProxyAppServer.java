package obvatia.proxy;

import obvatia.bl.webservices.rest.IScanApiMgr;
import obvatia.mobile.rest.AppClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the ABS application server and its client proxy, which can't be had here: it checks
 * system users against stubs/abs-users.properties and prints each request log row on standard out,
 * standing for the server's log table.
 */
public class RestClientProxyAppServer
{
	private final Properties users = new Properties();

	public RestClientProxyAppServer(AppClient client, boolean withoutAuthentication) throws IOException
	{
		try (InputStream in = RestClientProxyAppServer.class.getResourceAsStream("/abs-users.properties"))
		{
			users.load(in);
		}
	}

	public boolean authenticate(String user, String password)
	{
		return password.equals(users.getProperty(user));
	}

	public Object getRestApiMgr(Class<?> type)
	{
		IScanApiMgr scanApiMgr = (requestTimestamp, transactionType, fullUrl, function, message, returnCode, result) ->
			System.out.println("ABS log row: " + requestTimestamp + " | " + transactionType + " | " + fullUrl + " | " + function + " | " + message + " | " + returnCode + " | " + result);
		return type.cast(scanApiMgr);
	}
}
