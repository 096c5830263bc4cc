/*
 * Builds the only filter chain; CSRF protection is off, so non-GET calls need no token, and
 * unauthenticated /v1 requests get a BASIC challenge with 401.
 */
package obvatia.mobile.rest.security;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.web.SecurityFilterChain;

/**
 * Paths under /v1 need HTTP BASIC authentication; everything else stays open.
 */
@Configuration
public class SecurityConfig
{
	@Bean
	public SecurityFilterChain filterChain(HttpSecurity http) throws Exception
	{
		http.csrf().disable()
			.authorizeRequests().antMatchers("/v1/**").authenticated().anyRequest().permitAll()
			.and().httpBasic();
		return http.build();
	}
}
