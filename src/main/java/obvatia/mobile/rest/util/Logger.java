/*
 * Writes log lines to standard output. debug prefixes each message with the session id and JSF
 * view id when a Faces request is active.
 */
package obvatia.mobile.rest.util;

import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Logger class using System.out.
 * 
 */
public class Logger
{
	private Logger()
	{
	}
	
	public static final void log(String msg)
	{
		System.out.println(msg);
	}
	
	public static final void log(String msg, Throwable th)
	{
		System.out.println(msg);
		// The stack trace goes to standard error, so it can appear apart from the message.
		th.printStackTrace();
	}
	
	public static final void debug(final String message)
	{
		// The defaults give "-1 view ID : - msg" outside a JSF request or when no session exists.
		HttpSession session = null;
		String viewId = "-";
		FacesContext ctx = FacesContext.getCurrentInstance();
		UIViewRoot viewRoot = null;
		if ( ctx != null )
		{
			ExternalContext context = ctx.getExternalContext();
			HttpServletRequest request = (HttpServletRequest) context.getRequest();
			// Passing false reads an existing session without creating one just for logging.
			session = request.getSession(false);
			viewRoot = ctx.getViewRoot();
		}
		
		if ( viewRoot != null )
		{
			viewId = viewRoot.getViewId();
		}
		
		System.out.println((session == null ? "-1" : session.getId()) + " view ID : " + viewId + " " + message);
	}
	
}
