/*
 * Filter read by PaymentService.processPeriod, holding the date range, store selection,
 * aggregation type and organization id, with Lombok generating accessors, a builder and both
 * constructors.
 */
package br.com.telsanor.bi.apidashboardbi.module.payment.type;

import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto;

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
public class PaymentRequestDto {

    private Date dateStart;
    private Date dateEnd;
    private List<StoreDto> stores;
    private String mtOrder;
    private PaymentAggregationType aggregationType;
    private Long idAggregation;
    private Integer resultLimit;
    /**
     * Passed unchanged to every repository query as the organization filter.
     */
    private Long organizationIdAtr;
}
