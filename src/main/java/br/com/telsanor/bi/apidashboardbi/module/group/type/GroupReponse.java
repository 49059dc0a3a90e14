/*
 * A group with its stores and users as full objects rather than the entity's bare store ids,
 * together with the flag that lets its members see margins.
 */
package br.com.telsanor.bi.apidashboardbi.module.group.type;

import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto;
import br.com.telsanor.bi.apidashboardbi.module.user.type.UserResquestDto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GroupReponse {
    private Long id;
    private String name;
    private List<StoreDto> stores;
    private List<UserResquestDto> users;
    private Boolean isShowMargem;
}
