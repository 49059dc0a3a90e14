/*
 * Request body shared by both product-movement endpoints. It holds a date range that the service
 * widens to whole days, a store selection, the grouping dimension and its entry id, and an
 * optional row limit. The organization id defaults when absent.
 */
package br.com.telsanor.bi.apidashboardbi.module.productmovement.type;

import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ProductMovementRequestDto {
    private Date dateStart;
    private Date dateEnd;
    private List<StoreDto> stores;
    private String mtOrder;
    private ProductMovementAggregationType aggregationType;
    private Long idAggregation;
    /**
     * Null means the configured default limit applies.
     */
    private Integer resultLimit;
    private Long organizationIdAtr;
}
