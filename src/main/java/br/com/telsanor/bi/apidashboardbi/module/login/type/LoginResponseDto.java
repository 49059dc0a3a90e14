/*
 * Login answer holding the access token, a second token in tokenUpdate, and the logged-in User,
 * whose password JSON never writes.
 */
package br.com.telsanor.bi.apidashboardbi.module.login.type;

import br.com.telsanor.bi.apidashboardbi.type.model.app.User;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginResponseDto {
    private String token;
    private String tokenUpdate;
    private User user;
}
