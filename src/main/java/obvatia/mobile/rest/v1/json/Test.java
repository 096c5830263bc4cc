/*
 * JSON body of the /test endpoint: the application name, its version text and a request counter
 * that, per the tests, rises by one on each call.
 */
package obvatia.mobile.rest.v1.json;

public class Test
{
	private String application;
	private String version;
	private int requestCounter;

	public String getApplication()
	{
		return application;
	}

	public void setApplication(String application)
	{
		this.application = application;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public int getRequestCounter()
	{
		return requestCounter;
	}

	public void setRequestCounter(int requestCounter)
	{
		this.requestCounter = requestCounter;
	}
}
