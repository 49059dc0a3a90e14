/*
 * Wraps GroupRepo for the group endpoints. Writes go straight to the repository, while the two
 * reads run inside a transaction on appTransactionManager. findAll flattens groups to id and name
 * pairs sorted by name. findOne answers 404 for an unknown id.
 */
package br.com.telsanor.bi.apidashboardbi.module.group;

import br.com.telsanor.bi.apidashboardbi.repository.app.GroupRepo;
import br.com.telsanor.bi.apidashboardbi.type.dto.ItemDto;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Group;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.server.ResponseStatusException;

@Service
public class GroupService {

    private static final Logger log = LoggerFactory.getLogger(GroupService.class);

    @Autowired
    private GroupRepo groupRepo;

    public void create(Group group) {
        // create and update both call save, and Spring Data decides between insert and merge from
        // the entity state, mainly its id.
        this.groupRepo.save(group);
    }

    public void update(Group group) {
        this.groupRepo.save(group);
    }

    @Transactional(value = "appTransactionManager")
    public List<ItemDto> findAll() {
        // The Long id is narrowed with intValue, so ids beyond the int range would wrap.
        List<ItemDto> result = groupRepo.findAll().stream().map(
                it -> ItemDto.builder().id(it.getId().intValue()).name(it.getName()).build()
        ).collect(Collectors.toList());
        // The sort is by name in natural String order, which puts uppercase before lowercase; a
        // group with a null name would make the comparator throw.
        result.sort(Comparator.comparing(ItemDto::getName));
        return result;
    }

    public void deleteById(Long userId) {
        groupRepo.deleteById(userId);
    }

    @Transactional(value = "appTransactionManager")
    public Group findOne(Long id) {
        // A missing group becomes ResponseStatusException with NOT_FOUND, which Spring turns into
        // an HTTP 404 reply.
        Group group = this.groupRepo.findById(id).orElseThrow(() -> new ResponseStatusException(HttpStatus.NOT_FOUND));
        // Calling size() reads the users collection while the transaction is still open, so the
        // caller can read group.getUsers() after this method returns.
        group.getUsers().size();
        return group;
    }
}
