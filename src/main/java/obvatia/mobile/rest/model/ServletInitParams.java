/*
 * Reads the dbLogging init parameter when Spring hands this bean the ServletContext, then
 * publishes the bean through a static field so code outside Spring can read the flag; getInstance
 * returns null until that happens.
 */
package obvatia.mobile.rest.model;

import javax.servlet.ServletContext;

import org.springframework.stereotype.Component;
import org.springframework.web.context.ServletContextAware;

/**
 * The web application's init parameters, read from the ServletContext at start-up.
 */
@Component
public class ServletInitParams implements ServletContextAware
{
	private static ServletInitParams instance;
	private boolean dbLogging;

	public static ServletInitParams getInstance()
	{
		return instance;
	}

	public boolean isDbLogging()
	{
		return dbLogging;
	}

	@Override
	public void setServletContext(ServletContext servletContext)
	{
		// A missing value, or anything but "true" in any case, gives false.
		dbLogging = Boolean.parseBoolean(servletContext.getInitParameter("dbLogging"));
		instance = this;
	}
}
