/*
 * Returns the currently authenticated User taken from the security context, after filling its
 * admin flag. Admins get every organization loaded from the repository; others keep the
 * organizations already on the user. Either list is then sorted by id before the user is returned.
 */
package br.com.telsanor.bi.apidashboardbi.module.login;

import br.com.telsanor.bi.apidashboardbi.repository.app.OrganizarionRepo;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Organization;
import br.com.telsanor.bi.apidashboardbi.type.model.app.User;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Comparator;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Session")
@RestController
@RequestMapping("/api/session")
public class SessionController {

    @Autowired
    private OrganizarionRepo organizarionRepo;

    @GetMapping
    @ApiOperation("Buscar os detalhes do usuário logado.")
    public User getUserDetails(){
        User user = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        user.fillIsAdmin();
        if(user.getIsAdmin()) user.setOrganizations(organizarionRepo.findAll());
        // Sorting is in place, so for non-admins the user's organization list must be non-null and
        // mutable.
        user.getOrganizations().sort(Comparator.comparing(Organization::getId));
        return user;
    }
}
