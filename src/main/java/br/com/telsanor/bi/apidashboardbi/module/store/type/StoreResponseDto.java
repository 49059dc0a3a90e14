/*
 * Holds one store's sales figures for a dashboard response: a nested store identity, monetary
 * totals and a client count. Values are set through the Lombok builder and setters or through the
 * twelve-argument constructor, which fills only the raw totals and leaves the percentage,
 * reference, margin and cost fields null.
 */
package br.com.telsanor.bi.apidashboardbi.module.store.type;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The hand-written constructor below sits alongside the generated no-arg and all-args
 * constructors; the builder uses the all-args form.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class StoreResponseDto {

    private StoreDto store;
    private BigDecimal totalSaleValueMt;
    private BigDecimal totalSalePercentMt;
    private BigDecimal totalSaleValueRefMt;
    private BigDecimal totalSalePercentRefMt;
    private BigDecimal goalValueMt;

    private BigDecimal pdvSaleValueMt;
    private BigDecimal flexSaleValueMt;

    private BigDecimal totalProfitValueMt;
    private BigDecimal totalMarginMt;

    private BigDecimal totalProfitValueRefMt;
    private BigDecimal totalMarginRefMt;

    private BigDecimal lossValueMt;
    private BigDecimal costValueMt;

    private BigDecimal saleDevValueMt;
    private BigDecimal descountValueMt;
    private BigDecimal cancellationValueMt;

    private Long amountClientMt;

    /**
     * Arguments match by position only, and many share the BigDecimal type, so a swapped pair
     * would still compile.
     */
    public StoreResponseDto(final Integer storeId, final String storreName, final BigDecimal totalSaleValueMt, final BigDecimal goalValueMt, final BigDecimal pdvSaleValueMt, final BigDecimal flexSaleValueMt, final BigDecimal totalProfitValueMt, final BigDecimal lossValueMt,
                            final BigDecimal saleDevValueMt, final BigDecimal descountValueMt, final BigDecimal cancellationValueMt, final Long amountClientMt) {
        // Wraps the id and name in a new StoreDto instead of keeping them as separate fields.
        this.store = new StoreDto(storeId, storreName);
        this.totalSaleValueMt = totalSaleValueMt;
        this.goalValueMt = goalValueMt;
        this.pdvSaleValueMt = pdvSaleValueMt;
        this.flexSaleValueMt = flexSaleValueMt;
        this.totalProfitValueMt = totalProfitValueMt;
        this.lossValueMt = lossValueMt;
        this.saleDevValueMt = saleDevValueMt;
        this.descountValueMt = descountValueMt;
        this.cancellationValueMt = cancellationValueMt;
        this.amountClientMt = amountClientMt;
    }
}
