/*
 * Request body for setting a user's password, holding the user's id and the new password.
 */
package br.com.telsanor.bi.apidashboardbi.module.user.type;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PasswordUpdateDto {
    private Long id;
    private String password;
}
