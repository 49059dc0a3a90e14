/*
 * Authenticates each request from a bearer token before Spring's access rules are checked. The
 * token goes to JWTUtil, which verifies it and returns the email in its subject.
 * MyUserDetailsService then loads that user, and the user and its authorities go into the security
 * context for the rest of the request. Only a token that is present but fails stops the chain
 * here; a missing header leaves the decision to the rules in SecurityConfig.
 */
package br.com.telsanor.bi.apidashboardbi.infra.auth;

import com.auth0.jwt.exceptions.JWTVerificationException;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Reads "Authorization: Bearer <token>" and puts the User it names in the security context.
 * Requests without the header pass on unauthenticated; a bad token is answered with 401.
 */
public class JWTFilter extends OncePerRequestFilter {

    private final JWTUtil jwtUtil;
    private final MyUserDetailsService userDetailsService;

    public JWTFilter(JWTUtil jwtUtil, MyUserDetailsService userDetailsService) {
        this.jwtUtil = jwtUtil;
        this.userDetailsService = userDetailsService;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
            throws ServletException, IOException {
        String authHeader = request.getHeader("Authorization");
        if (authHeader != null && authHeader.startsWith("Bearer ")) {
            try {
                // Index 7 skips the seven characters of "Bearer ", so only the token itself is
                // verified.
                String email = jwtUtil.validateTokenAndRetrieveSubject(authHeader.substring(7));
                UserDetails user = userDetailsService.loadUserByUsername(email);
                // No credentials are kept; the verified token takes the place of a password.
                SecurityContextHolder.getContext().setAuthentication(
                        new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities()));
            } catch (JWTVerificationException | UsernameNotFoundException e) {
                response.sendError(HttpServletResponse.SC_UNAUTHORIZED, "Invalid JWT Token");
                // Returning skips the chain, so no later filter or controller runs after the 401.
                return;
            }
        }
        filterChain.doFilter(request, response);
    }
}
