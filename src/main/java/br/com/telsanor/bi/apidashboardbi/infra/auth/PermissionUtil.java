/*
 * Enforces per-user access to organizations and stores, reading the current User principal from
 * the security context on each call. The allowed stores are the union of the store ids of the
 * user's groups, built by getSetStores, and admins pass every check. The filter methods change the
 * caller's lists in place by iterator removal, so those lists must be mutable. A non-admin with no
 * stores gets a set holding only -99999, so the allowed list is never empty and, as its comment
 * says, they should see nothing.
 */
package br.com.telsanor.bi.apidashboardbi.infra.auth;

import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Group;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Organization;
import br.com.telsanor.bi.apidashboardbi.type.model.app.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.security.core.context.SecurityContextHolder;

public class PermissionUtil {


    /**
     * Unlike the other checks, this one recomputes the admin flag first. A non-admin passes only
     * if one of their organizations has this id; otherwise a RuntimeException names the user and
     * the id.
     */
    public static void hasOrganizationPermission(Long oId) {

        var user = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        user.fillIsAdmin();
        if (user.getIsAdmin()) {
            return;
        }
        for(Organization o : user.getOrganizations()) {
            if (o.getId().equals(oId)) {
                return;
            }
        }
        throw new RuntimeException("Usuário : '" + user.getName() + "' sem permissão para organização id : " + oId);
    }

    public static void verifyAccess(Integer idStore) {

            var user = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
            // Relies on isAdmin having been set already, as loadUserByUsername does at login.
            if (!user.getIsAdmin()) {
                var stores = getSetStores();
                if (!stores.contains(idStore)) {
                    throw new RuntimeException("Usuário sem permissão para acessar dados da loja");
                }
            }

    }

    public static void verifyStores(List<StoreDto> dtos) {

        var user = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        if (!user.getIsAdmin()) {
            Set<Integer> stores = getSetStores();
            // Removes from the caller's list each DTO whose id is not among the user's stores.
            for (Iterator<StoreDto> iterator = dtos.iterator(); iterator.hasNext();) {
                StoreDto s = iterator.next();
                if (!stores.isEmpty()) {
                    if (!stores.contains(s.getId())) {
                        iterator.remove();
                    }
                }
            }
        }

    }
    public static List<Integer> processStoresFilterId(List<Integer> storeIds) {

        var user = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        if (!user.getIsAdmin()) {
            Set<Integer> stores = getSetStores();
            // A null or empty request means all stores the user may see. For example, with stores
            // 1 and 2, an empty list yields both ids, and [2, 3] is trimmed to [2].
            if (storeIds == null || storeIds.isEmpty()) {
                return new ArrayList<>(stores);
            }
            for (Iterator<Integer> iterator = storeIds.iterator(); iterator.hasNext();) {
                Integer s = iterator.next();
                if (!stores.contains(s)) {
                    iterator.remove();
                }
            }
        }
        // Admins get the input back unchanged, including null.
        return storeIds;

    }
    public static List<Integer> processStoresFilter(List<StoreDto> dtos) {

        var user = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        if (!user.getIsAdmin()) {
            Set<Integer> stores = getSetStores();
            if (dtos == null || dtos.isEmpty()) {
                return new ArrayList<>(stores);
            }
            for (Iterator<StoreDto> iterator = dtos.iterator(); iterator.hasNext();) {
                StoreDto s = iterator.next();
                if (!stores.contains(s.getId())) {
                    iterator.remove();
                }
            }
        }
       // For non-admins the DTO list was trimmed above, so only allowed ids remain; for an admin,
       // a null list stays null.
       return dtos == null ? null : dtos.stream().map(i -> i.getId()).collect(Collectors.toList());

    }

    private static Set<Integer> getSetStores() {

        var user = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
        Set<Integer> stores = new HashSet<>();
        for (Group g : user.getGroups()) {
            // Long ids from the groups are narrowed with intValue, and the Set drops ids that
            // several groups share.
            g.getStores().forEach(aLong -> {
                if (!stores.contains(aLong)) {
                    stores.add(aLong.intValue());
                }
            });
        }
        if (!user.getIsAdmin() && stores.isEmpty()) {
            Set<Integer> set = new HashSet<>();
            set.add(-99999); //nao deve ver nada , lista vazia
            return set;
        }
        return stores;

    }
    public static List<Integer> getStores() {
        return new ArrayList<>(getSetStores());

    }
}
