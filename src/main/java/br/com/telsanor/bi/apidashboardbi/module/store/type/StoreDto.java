/*
 * A store as clients see it: the store number as id, plus its name.
 */
package br.com.telsanor.bi.apidashboardbi.module.store.type;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class StoreDto {
    private Integer id;
    private String name;
}
