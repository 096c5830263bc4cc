package obvatia.mobile.rest;

/**
 * This application as a client of the ABS server, handed to every proxy.
 */
public class AppClient
{
	/**
	 * One shared instance; every proxy gets this same client object.
	 */
	private static final AppClient INSTANCE = new AppClient();

	private AppClient()
	{
	}

	public static AppClient getInstance()
	{
		return INSTANCE;
	}
}
