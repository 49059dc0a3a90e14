/*
 * Holds sale values for one hour: the hour key, a total value, and separate pdv and flex values,
 * with Lombok supplying accessors, builder, no-arg constructor and toString.
 */
package br.com.telsanor.bi.apidashboardbi.module.home.type;

import java.math.BigDecimal;

import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@NoArgsConstructor
@ToString
public class SaleRtHourGroup {

    private Integer hourAtr;
    private BigDecimal totalSaleValueMt;
    private BigDecimal pdvSaleValueMt;
    private BigDecimal flexSaleValueMt;

    /**
     * Positional callers must pass hour, total, pdv, then flex, matching the field order.
     */
    public SaleRtHourGroup(Integer hourAtr, BigDecimal totalSaleValueMt, BigDecimal pdvSaleValueMt, BigDecimal flexSaleValueMt) {
        this.hourAtr = hourAtr;
        this.totalSaleValueMt = totalSaleValueMt;
        this.pdvSaleValueMt = pdvSaleValueMt;
        this.flexSaleValueMt = flexSaleValueMt;
    }
}
