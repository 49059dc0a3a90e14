/*
 * Loads the login user by email for Spring Security and returns the User entity itself as the
 * principal that PermissionUtil later casts back. Inside one transaction it reads the organization
 * and group collections, computes the admin flag and decides whether margin figures may be shown.
 * Admins always may; other users may only if at least one of their groups allows it.
 */
package br.com.telsanor.bi.apidashboardbi.infra.auth;

import br.com.telsanor.bi.apidashboardbi.repository.app.UserRepo;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Group;
import br.com.telsanor.bi.apidashboardbi.type.model.app.User;

import java.util.Iterator;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class MyUserDetailsService implements UserDetailsService {

    private static final Logger log = LoggerFactory.getLogger(MyUserDetailsService.class);

    @Autowired
    private UserRepo userRepo;

    @Override
    @Transactional
    public UserDetails loadUserByUsername(String email) throws UsernameNotFoundException {
        Optional<User> userRes = userRepo.findByEmail(email);
        if (!userRes.isPresent()) {
            // Spring Security treats UsernameNotFoundException as a failed login.
            throw new UsernameNotFoundException("Could not findUser with email = " + email);
        }
        var user = userRes.get();
        // Calling size() inside the transaction forces both collections to be read now, so they
        // can still be used after the method returns and the transaction ends.
        user.getOrganizations().size();
        user.getGroups().size();
        user.fillIsAdmin();
        // The flag starts false, and only the admin check or a group below can set it to true.
        user.setIsShowMargem(false);
        /**
         * Verifica se o usuario tem o acesso para exibir margem;
         */
        if (user.getIsAdmin()) {
            user.setIsShowMargem(true);
        } else if (!user.getGroups().isEmpty()) {
            // The first group with isShowMargem true is enough, so the loop stops there.
            for (Group g : user.getGroups()) {
                if (g.getIsShowMargem()) {
                    user.setIsShowMargem(true);
                    break;
                }
            }
        }
        return user;
    }


}
