/*
 * Carries out user writes and reads for the controller on top of UserRepo. Any password that is
 * set goes through the PasswordEncoder before the entity is saved. Updates load the stored record
 * and copy selected fields onto it, so fields the caller leaves out keep their stored values. The
 * full listing runs inside the app transaction, so the lazily loaded associations can be read
 * before the entities leave the method.
 */
package br.com.telsanor.bi.apidashboardbi.module.user;

import br.com.telsanor.bi.apidashboardbi.module.group.GroupService;
import br.com.telsanor.bi.apidashboardbi.repository.app.UserRepo;
import br.com.telsanor.bi.apidashboardbi.type.dto.ItemDto;
import br.com.telsanor.bi.apidashboardbi.type.model.app.RoleUserType;
import br.com.telsanor.bi.apidashboardbi.type.model.app.User;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.server.ResponseStatusException;

@Service
public class UserService {

    private static final Logger log = LoggerFactory.getLogger(UserService.class);

    @Autowired
    private UserRepo userRepo;

    @Autowired
    private PasswordEncoder passwordEncoder;

    @Autowired
    private GroupService groupService;

    public void create(User user) {
        // Encoding must come before save, or the raw text would be stored; the User passed in is
        // changed in place.
        String encodedPass = passwordEncoder.encode(user.getPassword());
        user.setPassword(encodedPass);
        userRepo.save(user);
    }

    public void update(User user) {

        // An id with no stored user makes Optional.get throw NoSuchElementException; the stored
        // password and roles other than ROLE_ADMIN are kept as they are.
        User userDb = userRepo.findById(user.getId()).get();
        userDb.setEmail(user.getEmail());
        userDb.setName(user.getName());
        userDb.setOrganizations(user.getOrganizations());

        Optional<RoleUserType> roleAdmin = userDb.getRoleUserTypes().stream().filter(e -> e == RoleUserType.ROLE_ADMIN).findFirst();

        // ROLE_ADMIN changes only when the request differs from the stored roles: requested and
        // absent adds it, not requested and present removes it, and any other case leaves the list
        // untouched.
        if (user.getIsAdmin() && !roleAdmin.isPresent())
            userDb.getRoleUserTypes().add(RoleUserType.ROLE_ADMIN);
        else if (!user.getIsAdmin() && roleAdmin.isPresent())
            userDb.getRoleUserTypes().remove(roleAdmin.get());

        userRepo.save(userDb);
    }

    public void updatePassword(Long id, String password) {
        String encodedPass = passwordEncoder.encode(password);
        User userDb = userRepo.findById(id).get();
        userDb.setPassword(encodedPass);
        userRepo.save(userDb);
    }

    @Transactional(value = "appTransactionManager")
    public List<User> findAll() {
        List<User> result = userRepo.findAll();
        for (User u : result) {
            u.fillIsAdmin();
            // touch the lazy collection so it is loaded inside the transaction
            u.getOrganizations().size();
            // Groups are flattened into ItemDto pairs of id and name while the session is still
            // open; intValue keeps only the low 32 bits of each Long id.
            u.setListGroups(u.getGroups().stream().map(group -> new ItemDto(group.getId().intValue(), group.getName())).collect(Collectors.toList()));
        }
        return result;
    }

    public void deleteById(Long userId) {
        userRepo.deleteById(userId);
    }

    public User findOne(Long id) {
        // A missing id becomes a ResponseStatusException with NOT_FOUND, which Spring turns into
        // an HTTP 404 response.
        return userRepo.findById(id).orElseThrow(() -> new ResponseStatusException(HttpStatus.NOT_FOUND));
    }

}
