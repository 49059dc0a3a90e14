/*
 * Buyer with an integer id and a name; Lombok generates accessors, a builder and both
 * constructors.
 */
package br.com.telsanor.bi.apidashboardbi.module.buyer.type;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class BuyerDto {
    private Integer id;
    private String name;
}
