/*
 * Spring Security passes BASIC credentials to this provider, which opens a proxy to the ABS server
 * without authentication, has that proxy check the user and password, and on success returns a
 * token that keeps the proxy for the rest of the request. An unreachable server becomes an
 * AuthenticationServiceException and wrong credentials a BadCredentialsException, so the two
 * failures stay apart.
 */
package obvatia.mobile.rest.security;

import obvatia.mobile.rest.util.Utils;
import obvatia.proxy.RestClientProxyAppServer;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.AuthenticationServiceException;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.stereotype.Component;

/**
 * Has the ABS server check the system user and password of a BASIC authenticated request.
 */
@Component
public class AbsAuthenticationProvider implements AuthenticationProvider
{
	@Override
	public Authentication authenticate(Authentication authentication)
	{
		RestClientProxyAppServer proxy;
		try
		{
			proxy = Utils.getProxyWithoutAuthentication();
		}
		catch (Exception e)
		{
			throw new AuthenticationServiceException("ABS server unavailable", e);
		}
		// String.valueOf turns null credentials into the text "null" instead of failing here.
		if (!proxy.authenticate(authentication.getName(), String.valueOf(authentication.getCredentials())))
		{
			throw new BadCredentialsException("Wrong user or password");
		}
		return new UserPasswordAuthenticationToken(authentication.getName(), proxy);
	}

	@Override
	public boolean supports(Class<?> authentication)
	{
		return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
	}
}
