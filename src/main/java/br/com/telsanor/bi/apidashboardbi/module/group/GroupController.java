/*
 * Serves REST endpoints under /api/group that create, update, list, fetch and delete groups,
 * passing persistence to GroupService. The single-group lookup builds its response from two
 * sources: the group entity from GroupService, and the store list for Organization.ID_MM from
 * StoreService. Each store id stored on the group is matched against that list, and each user is
 * reduced to its id and email. Create, update and delete return no body.
 */
package br.com.telsanor.bi.apidashboardbi.module.group;

import br.com.telsanor.bi.apidashboardbi.module.group.type.GroupReponse;
import br.com.telsanor.bi.apidashboardbi.module.store.StoreService;
import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto;
import br.com.telsanor.bi.apidashboardbi.module.user.type.UserResquestDto;
import br.com.telsanor.bi.apidashboardbi.type.dto.ItemDto;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Group;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Organization;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Crud - Grupo")
@RestController
@RequestMapping("/api/group")
public class GroupController {

    private static final Logger log = LoggerFactory.getLogger(GroupController.class);

    @Autowired
    private GroupService groupService;

    @Autowired
    private StoreService storeService;

    @ApiOperation(value = "Criar um novo grupo.")
    @PostMapping("/create")
    public void create(@RequestBody Group group) {
        this.groupService.create(group);
    }

    @PostMapping("/update")
    @ApiOperation(value = "Atualizar dados do grupo.")
    public void update(@RequestBody Group group) {
        this.groupService.update(group);
    }

    @GetMapping
    @ApiOperation(value = "Buscar todos os grupos cadastrados.")
    public List<ItemDto> findAll() {
        return groupService.findAll();
    }

    @GetMapping("/{id}")
    @ApiOperation(value = "Buscar apenas um usuário.")
    public GroupReponse findOne(@PathVariable Long id) {
        // GroupService.findOne answers HTTP 404 when the id does not exist, and it loads the users
        // collection inside its transaction so it can be read below.
        Group group = this.groupService.findOne(id);
        // Indexes every store of Organization.ID_MM by id so that each group store id is found
        // with one map lookup instead of a list scan.
        Map<Integer, StoreDto> map = new HashMap<>();
        this.storeService.findAll(Organization.ID_MM).forEach(it -> {
            // If two stores share an id, the later one in the list replaces the earlier.
            map.put(it.getId(), it);
        });
        GroupReponse reponse = new GroupReponse();
        reponse.setId(group.getId());
        reponse.setName(group.getName());
        reponse.setStores(
                group.getStores().stream().map(it -> {
                    // The group keeps store ids as numbers narrowed here to int to match the map
                    // keys. An id not in the Organization.ID_MM list maps to null, and that null
                    // stays in the stores list.
                    return map.get(it.intValue());
                }).collect(Collectors.toList())
        );
        reponse.setUsers(
                group.getUsers().stream().map(user -> {
                    // Only id and email are copied, so no other user field leaves the endpoint.
                    return UserResquestDto.builder().id(user.getId()).email(user.getEmail()).build();
                }).collect(Collectors.toList())
        );
        reponse.setIsShowMargem(group.getIsShowMargem());

        return reponse;
    }

    /**
     * Deletion is reached with a GET request on /delete/{id}.
     */
    @GetMapping("/delete/{id}")
    @ApiOperation(value = "Deleta grupo por id.")
    public void deleteUser(@PathVariable Long id) {
        this.groupService.deleteById(id);
    }
}
