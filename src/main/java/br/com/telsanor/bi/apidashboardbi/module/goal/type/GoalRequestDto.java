/*
 * Request body for the goal screen, carrying the reference date, grouping, selected items and
 * organization, with Lombok-generated accessors, builder and constructors.
 */
package br.com.telsanor.bi.apidashboardbi.module.goal.type;

import br.com.telsanor.bi.apidashboardbi.type.dto.ItemDto;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class GoalRequestDto {

    private Date date;

    private GoalAggregationType aggregationType;

    /**
     * GoalService reads only each item's id.
     */
    private List<ItemDto> itens;

    private Long organizationIdAtr;
}
