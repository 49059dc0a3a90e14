/*
 * A generic id and name pair; User exposes its groups to JSON as a list of these.
 */
package br.com.telsanor.bi.apidashboardbi.type.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ItemDto {
    private Integer id;
    private String name;
}
