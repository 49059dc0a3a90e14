/*
 * Holds one payment-type row of sales figures as a mutable Lombok bean with accessors, a builder,
 * an all-field and an empty constructor, plus a constructor for the nine values filled directly.
 */
package br.com.telsanor.bi.apidashboardbi.module.payment.type;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PaymentResponseDto {

    private Integer id;
    private String label;
    private BigDecimal totalSaleValueMt;
    /**
     * The nine-value constructor leaves this, totalCostValueMt and both Ref fields null until a
     * setter fills them.
     */
    private BigDecimal totalSalePercentMt;
    private BigDecimal totalProfitValueMt;
    private BigDecimal totalCostValueMt;
    private Long amountClientMt;
    private BigDecimal averageTicketAtr;
    private BigDecimal descountValueMt;
    private BigDecimal cancellationValueMt;
    private BigDecimal additionValueMt;
    private BigDecimal totalSaleValueRefMt;
    private BigDecimal totalSalePercentRefMt;

    // Takes the average ticket as a Double and stores it as BigDecimal
    public PaymentResponseDto(final Integer id, final String label, final BigDecimal totalSaleValueMt, final BigDecimal totalProfitValueMt, final Long amountClientMt, final Double averageTicketAtr, final BigDecimal descountValueMt, final BigDecimal cancellationValueMt, final BigDecimal additionValueMt) {
        this.id = id;
        this.label = label;
        this.totalSaleValueMt = totalSaleValueMt;
        this.totalProfitValueMt = totalProfitValueMt;
        this.amountClientMt = amountClientMt;
        // Unboxing makes a null averageTicketAtr throw NullPointerException; valueOf uses
        // Double.toString, so 0.1 stays 0.1, not its long binary expansion.
        this.averageTicketAtr = BigDecimal.valueOf(averageTicketAtr);
        this.descountValueMt = descountValueMt;
        this.cancellationValueMt = cancellationValueMt;
        this.additionValueMt = additionValueMt;
    }
}
