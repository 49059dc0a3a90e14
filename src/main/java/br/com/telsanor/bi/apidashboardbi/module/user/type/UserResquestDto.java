/*
 * A user as exchanged with the user endpoints: isAdmin stands for the admin role, and
 * organizations are given as objects carrying at least their id.
 */
package br.com.telsanor.bi.apidashboardbi.module.user.type;

import br.com.telsanor.bi.apidashboardbi.type.model.app.Organization;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class UserResquestDto {
    private Long id;
    private String name;
    private String email;
    private String password;
    private Boolean isAdmin;
    private List<Organization> organizations;
}
