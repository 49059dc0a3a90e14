/*
 * Login request body holding the email and password to be checked; Lombok supplies accessors and a
 * builder.
 */
package br.com.telsanor.bi.apidashboardbi.module.login.type;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class LoginRequestDto {
    private String email;
    private String password;
}
