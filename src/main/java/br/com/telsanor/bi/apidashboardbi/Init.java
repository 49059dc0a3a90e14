/*
 * At startup, once the Spring context is ready, seeds the app database if it has no users. It
 * saves the default organization, then passes a new administrator with the configured email and
 * password to UserService.create. If any user exists, nothing is created, so later runs leave the
 * data alone even when the admin properties change.
 */
package br.com.telsanor.bi.apidashboardbi;

import br.com.telsanor.bi.apidashboardbi.module.user.UserService;
import br.com.telsanor.bi.apidashboardbi.repository.app.OrganizarionRepo;
import br.com.telsanor.bi.apidashboardbi.repository.app.UserRepo;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Organization;
import br.com.telsanor.bi.apidashboardbi.type.model.app.RoleUserType;
import br.com.telsanor.bi.apidashboardbi.type.model.app.User;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

@Component
public class Init implements ApplicationRunner {

    private static final Logger log = LoggerFactory.getLogger(Init.class);

    @Autowired
    private UserRepo userRepo;

    @Autowired
    private OrganizarionRepo organizarionRepo;

    @Autowired
    private UserService userService;

    /**
     * Both values come from the admin.email and admin.password properties, which have no default
     * here, so startup fails if either is missing.
     */
    @Value("${admin.email}")
    private String adminEmail;

    @Value("${admin.password}")
    private String adminPassword;

    @Override
    public void run(ApplicationArguments args) throws Exception {

        // On an empty app database, the default organization and a first admin are created.
        if (userRepo.count() == 0) {
            // The organization is saved first so the admin is linked to the persisted instance
            // that carries the fixed ID_MM id.
            Organization organization = organizarionRepo.save(Organization.builder().id(Organization.ID_MM).name("MM").build());
            // List.of results cannot be modified, so they are copied into ArrayList to give the
            // new user mutable role and organization collections.
            userService.create(User.builder()
                    .name("Administrador")
                    .email(adminEmail)
                    .password(adminPassword)
                    .roleUserTypes(new ArrayList<>(List.of(RoleUserType.ROLE_USER, RoleUserType.ROLE_ADMIN)))
                    .organizations(new ArrayList<>(List.of(organization)))
                    .build());
            log.info("Usuário administrador criado : '{}'", adminEmail);
        }
        log.info("DashboardApi iniciado com sucesso.");
    }


}
