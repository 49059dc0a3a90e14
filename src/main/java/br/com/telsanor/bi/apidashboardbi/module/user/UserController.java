/*
 * Exposes user management over HTTP under /api/user and passes each request to UserService, which
 * does the persistence and password encoding. Creation turns the request DTO into a User entity,
 * always giving it ROLE_USER, adding ROLE_ADMIN on request and falling back to a default
 * organization. Update, lookup, delete and password change pass the body or path id straight
 * through. Passwords reach the service as plain text and are encoded there before any save.
 */
package br.com.telsanor.bi.apidashboardbi.module.user;

import br.com.telsanor.bi.apidashboardbi.module.user.type.PasswordUpdateDto;
import br.com.telsanor.bi.apidashboardbi.module.user.type.UserResquestDto;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Organization;
import br.com.telsanor.bi.apidashboardbi.type.model.app.RoleUserType;
import br.com.telsanor.bi.apidashboardbi.type.model.app.User;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Crud - Usuário")
@RestController
@RequestMapping("/api/user")
public class UserController {

    private static final Logger log = LoggerFactory.getLogger(UserController.class);

    @Autowired
    private UserService userService;

    @ApiOperation(value = "Criar um novo usuário.")
    @PostMapping({"/create"})
    public void create(@RequestBody UserResquestDto user) {
        // Every new user starts with ROLE_USER; a null isAdmin counts as false, so only an
        // explicit true also adds ROLE_ADMIN, e.g. isAdmin true gives [ROLE_USER, ROLE_ADMIN].
        List<RoleUserType> roleUserTypes = new ArrayList<>();
        roleUserTypes.add(RoleUserType.ROLE_USER);
        if (user.getIsAdmin() != null && user.getIsAdmin()) {
            roleUserTypes.add(RoleUserType.ROLE_ADMIN);
        }
        // An empty organizations list is replaced by one organization carrying only the id
        // Organization.ID_MM, so a request without organizations is still linked to one.
        User userModel = User.builder()
                .name(user.getName())
                .email(user.getEmail())
                .password(user.getPassword())
                .roleUserTypes(roleUserTypes)
                .organizations(user.getOrganizations().isEmpty() ? Arrays.asList(Organization.builder().id(Organization.ID_MM).build()) : user.getOrganizations())
                .build();
        userService.create(userModel);
    }

    @PostMapping({"/update"})
    @ApiOperation(value = "Atualizar o nome ou email de um usuário.")
    public void update(@RequestBody User user) {
        // The whole User body is accepted, but the service copies only email, name, organizations
        // and the admin flag onto the stored record; the password is not changed here.
        userService.update(user);
    }

    @GetMapping
    @ApiOperation(value = "Buscar todos os usuários cadastrados.")
    public List<User> findAll() {
        return userService.findAll();
    }

    @GetMapping({"/{id}"})
    @ApiOperation(value = "Buscar apenas um usuário.")
    public User findOne(@PathVariable("id") Long id) {
        // An id with no stored user comes back as HTTP 404 from the service.
        return userService.findOne(id);
    }

    @GetMapping({"/delete/{id}"})
    @ApiOperation(value = "Deleta usuário por id.")
    public void deleteUser(@PathVariable Long id) {
        userService.deleteById(id);
    }

    @PostMapping({"/password/update"})
    @ApiOperation(value = "Atualizar senha")
    public void passwordUpdate(@RequestBody PasswordUpdateDto user) {
        // Only the id and password of the DTO are used; the password arrives unencoded and the
        // service encodes it before saving.
        userService.updatePassword(user.getId(), user.getPassword());
    }
}
