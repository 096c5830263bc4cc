/*
 * Around advice wraps every method of @RestController classes except TestController.test and
 * methods annotated @ExcludeFromLogging. It times each call and prints the elapsed milliseconds.
 * When the DB logging flag is set, it also records the request through the current user's proxy,
 * with a status taken from the returned value or the thrown exception. The call's result or
 * exception passes through unchanged.
 */
package obvatia.mobile.rest.util;

import obvatia.bl.webservices.rest.IScanApiMgr;
import obvatia.bl.webservices.rest.RestApiStatusCode;
import obvatia.exceptions.RestValidationException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.mobile.rest.model.ServletInitParams;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class LoggingHandler 
{
	@Autowired
	private Utils utils;

	@Pointcut("within(@org.springframework.web.bind.annotation.RestController *)")
	public void controller() { }

	/**
	 * This pointcut matches every method execution, so only its combination with controller()
	 * narrows it.
	 */
	@Pointcut("execution(* *.*(..))")
	protected void allMethod() {	}

	@Pointcut("execution(* obvatia.mobile.rest.test.TestController.test(..))")
	protected void testMethods() { }

	@Pointcut("@annotation(obvatia.mobile.rest.util.ExcludeFromLogging)")
	protected void excludedFromLogging() {}


	

	@Around ("controller() && allMethod() && ! testMethods() && !excludedFromLogging()")
	public Object logAround(ProceedingJoinPoint joinPoint) throws Throwable { 

		// The flag is read on every call, so a change takes effect with the next request.
		boolean logging = ServletInitParams.getInstance().isDbLogging();
		// Spring's currentRequestAttributes throws IllegalStateException when no request is bound,
		// so this advice expects to run on a web request thread.
		HttpServletRequest servletRequest = ((ServletRequestAttributes)RequestContextHolder.currentRequestAttributes()).getRequest();

		// The code stays OK unless logging is on and either the result is a RestApiStatusCode or
		// the exception is a ServerArchipelException.
		RestApiStatusCode returnCode = RestApiStatusCode.OK;
		Object result = null;


		String className = joinPoint.getSignature().getDeclaringTypeName();
		String methodName = joinPoint.getSignature().getName();
		// Arguments are formatted before proceeding, so they reflect the values as passed in.
		String params = listParameters(joinPoint.getArgs());

		String message = className + "." +  methodName + params;

		long start = System.currentTimeMillis();

		try
		{
			result = joinPoint.proceed();

			if (logging && result instanceof RestApiStatusCode)
				returnCode = (RestApiStatusCode) result;
		}

		catch (Throwable e)
		{
			// A RestValidationException supplies its own status. Other ServerArchipelExceptions
			// map to INTERNAL_SERVER_ERROR, and any other throwable leaves the code at OK.
			if (logging && e instanceof ServerArchipelException)
			{
				if (e instanceof RestValidationException)
					returnCode = ((RestValidationException) e).getStatusCode();
				else
					returnCode = RestApiStatusCode.INTERNAL_SERVER_ERROR;
			} 

			// Rethrowing keeps Spring's normal exception handling, such as @ResponseStatus
			// mapping, in effect.
			throw e;
		}

		finally
		{
			// This block runs on both paths, so failures are timed too. After an exception, result
			// is still null.
			long elapsedTime = System.currentTimeMillis() - start; 
			Logger.log("Method " + message + " execution time : " + elapsedTime + " ms");

			if (logging)
				logRequest(servletRequest, returnCode, result, message);
		}

		return result;
	}


	private String getValue(Object result)
	{
		String returnValue = null;

		if (null != result)
		{
			// Objects without their own toString() are dumped field by field
			if (result.toString().endsWith("@" + Integer.toHexString(result.hashCode())))
				returnValue = ReflectionToStringBuilder.toString(result);
			else 
				returnValue = result.toString();

		}

		return returnValue;
	}


	/**
	 * Drops HttpServletRequest arguments and joins the rest with ", ". For example, (request, 5,
	 * "abc") gives "(5, abc)" and no arguments give "()". Null arguments are kept and print as
	 * "null".
	 */
	private String listParameters(Object[] objects) 
	{
		String s = "(";
		List<Object> params = new ArrayList<Object>();

		for (int i = 0; i < objects.length; i++)
		{
			if (!(objects[i] instanceof HttpServletRequest))
			{
				params.add(objects[i]);
			}
		}

		for (int i = 0; i < params.size(); i++)
			s += params.get(i) + ((i < params.size()-1) ? ", " : "");	

		return s + ")";
	}


	private void logRequest(HttpServletRequest request, RestApiStatusCode returnCode, Object result, String message)
	{
		// This timestamp is taken after the method finished, not when the request arrived.
		Timestamp requestTimestamp = new Timestamp(System.currentTimeMillis()); 
		String transactionType = request.getMethod();
		String function = request.getRequestURI();
		// The query string is appended only when present, with its leading "?".
		String fullUrl = request.getRequestURL().toString() + (request.getQueryString() == null ? "" : "?" + request.getQueryString());

		// getProxy throws when the user is not authenticated. The catch below absorbs that and any
		// logging failure, so the response is unaffected.
		try 
		{
			((IScanApiMgr)utils.getProxy().getRestApiMgr(IScanApiMgr.class)).logRequest(requestTimestamp, transactionType, fullUrl, function, message, returnCode, getValue(result));
		} 

		catch (Exception e)
		{
			Logger.log("", e);
		}
	}
}
