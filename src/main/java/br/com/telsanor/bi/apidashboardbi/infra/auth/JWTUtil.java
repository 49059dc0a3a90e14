package br.com.telsanor.bi.apidashboardbi.infra.auth;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;

import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Signs and checks the HMAC-SHA256 tokens; the subject is the user's email.
 */
@Component
public class JWTUtil {

    private static final String ISSUER = "api-dashboard-bi";

    @Value("${jwt.secret}")
    private String secret;

    public String generateToken(String email, Date expiresAt) {
        return JWT.create()
                .withSubject(email)
                .withIssuer(ISSUER)
                .withIssuedAt(new Date())
                .withExpiresAt(expiresAt)
                .sign(Algorithm.HMAC256(secret));
    }

    /**
     * Throws JWTVerificationException when the signature, issuer or expiry does not hold.
     */
    public String validateTokenAndRetrieveSubject(String token) throws JWTVerificationException {
        return JWT.require(Algorithm.HMAC256(secret))
                .withIssuer(ISSUER)
                .build()
                .verify(token)
                .getSubject();
    }
}
