/*
 * Issues JWTs over REST. Login checks email and password through the AuthenticationManager, then
 * signs two tokens for the same email with different expiries and returns both with the
 * authenticated user. refreshToken signs a new token for the caller already identified by the
 * security context. Both endpoints answer with a LoginResponseDto built from a token, a second
 * token and a user.
 */
package br.com.telsanor.bi.apidashboardbi.module.login;

import br.com.telsanor.bi.apidashboardbi.infra.auth.JWTUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.DateUtil;
import br.com.telsanor.bi.apidashboardbi.module.login.type.LoginRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.login.type.LoginResponseDto;
import br.com.telsanor.bi.apidashboardbi.repository.app.UserRepo;
import br.com.telsanor.bi.apidashboardbi.type.model.app.User;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.security.Principal;
import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Autenticação ou login")
@RestController
@RequestMapping("/api/auth")
public class AuthController {

    @Autowired
    private UserRepo userRepo;
    @Autowired
    private AuthenticationManager authManager;
    @Autowired
    private JWTUtil jwtUtil;

    @PostMapping("/login")
    @ApiOperation("Valida as credencias o token.")
    public LoginResponseDto loginHandler(@RequestBody LoginRequestDto body){
        try {
            UsernamePasswordAuthenticationToken authInputToken =
                    new UsernamePasswordAuthenticationToken(body.getEmail(), body.getPassword());
            // Bad credentials make authenticate throw, so no token is signed; the principal it
            // returns is cast to User below, which fails for any other principal type.
            Authentication valid = authManager.authenticate(authInputToken);
            String token = jwtUtil.generateToken(body.getEmail(), DateUtil.addHour(new Date(), 1)); // # 1 # Hora Expiração do token (Principal)
            // Second token expires two months from now and is returned in the refresh slot; each
            // expiry uses its own new Date().
            String tokenUpdate = jwtUtil.generateToken(body.getEmail(), DateUtil.addMonth(new Date(), 2)); // # 2 # Hora Expiração do token para REFRESH
            User user = (User) valid.getPrincipal();
            user.fillIsAdmin();
            return new LoginResponseDto(token, tokenUpdate, user);
        }catch (AuthenticationException authExc){
            // Rethrows as an unchecked exception, keeping the authentication failure as the cause.
            throw new RuntimeException("Invalid Login Credentials", authExc);
        }
    }

    @GetMapping("/refreshToken")
    @ApiOperation("Retorna um novo token válido.")
    public LoginResponseDto refreshToken(Principal principal){
        // Only the first slot is filled here: the new token expires two hours from now, the second
        // token is empty and no user is returned.
        String tokenUpdate = jwtUtil.generateToken(principal.getName(), DateUtil.addHour(new Date(), 2)); // # 2 # Hora Expiração do token para REFRESH
        return new LoginResponseDto(tokenUpdate, "", null);
    }
}
