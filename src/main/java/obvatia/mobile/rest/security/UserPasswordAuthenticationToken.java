package obvatia.mobile.rest.security;

import obvatia.proxy.RestClientProxyAppServer;

import java.util.Collections;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;

/**
 * An authenticated user together with the proxy that logged it in on the ABS server.
 */
public class UserPasswordAuthenticationToken extends UsernamePasswordAuthenticationToken
{
	/**
	 * Transient, so a deserialised token returns null from getProxy.
	 */
	private final transient RestClientProxyAppServer proxy;

	public UserPasswordAuthenticationToken(String user, RestClientProxyAppServer proxy)
	{
		// The three-argument constructor marks the token authenticated; credentials are null.
		super(user, null, Collections.emptyList());
		this.proxy = proxy;
	}

	public RestClientProxyAppServer getProxy()
	{
		return proxy;
	}
}
