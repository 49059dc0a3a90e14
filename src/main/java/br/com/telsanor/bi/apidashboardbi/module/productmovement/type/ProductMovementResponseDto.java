/*
 * Holds one labelled row of product-movement figures as BigDecimal amounts. Lombok generates the
 * accessors, equals/hashCode/toString, a builder, and both empty and all-field constructors. The
 * hand-written constructor fills only the raw values and leaves the percentage and margin fields
 * null.
 */
package br.com.telsanor.bi.apidashboardbi.module.productmovement.type;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ProductMovementResponseDto {
    /**
     * The Lombok all-args constructor and the builder take the fields in this declaration order,
     * so reordering or inserting fields changes that positional signature.
     */
    private Integer id;
    private String label;
    private BigDecimal totalSaleValueMt;
    /**
     * Stays null after the fourteen-argument constructor, as do totalMarginMt, goalPercentMt and
     * lossGoalValuePercentMt; they can be set through the generated setters or the builder.
     */
    private BigDecimal totalSalePercentMt;
    private BigDecimal totalProfitValueMt;
    private BigDecimal totalMarginMt;
    private BigDecimal costValueMt;
    private BigDecimal pdvSaleValueMt;
    private BigDecimal flexSaleValueMt;
    private BigDecimal offerValueMt;
    private BigDecimal goalValueMt;
    private BigDecimal goalPercentMt;
    private BigDecimal lossValueMt;
    private BigDecimal lossGoalValueMt;
    private BigDecimal lossGoalValuePercentMt;
    private BigDecimal saleDevValueMt;
    private BigDecimal descountValueMt;
    private BigDecimal cancellationValueMt;
    private BigDecimal additionValueMt;

    /**
     * Its parameter order differs from field order. For example, totalProfitValueMt comes fourth
     * here but fifth among the fields.
     */
    public ProductMovementResponseDto(Integer id, String label, BigDecimal totalSaleValueMt,
                                      BigDecimal totalProfitValueMt, BigDecimal pdvSaleValueMt,
                                      BigDecimal flexSaleValueMt, BigDecimal offerValueMt,
                                      BigDecimal goalValueMt, BigDecimal lossValueMt,
                                      BigDecimal lossGoalValueMt, BigDecimal saleDevValueMt,
                                      BigDecimal descountValueMt, BigDecimal cancellationValueMt,
                                      BigDecimal additionValueMt) {
        this.id = id;
        this.label = label;
        this.totalSaleValueMt = totalSaleValueMt;
        this.totalProfitValueMt = totalProfitValueMt;
        this.pdvSaleValueMt = pdvSaleValueMt;
        this.flexSaleValueMt = flexSaleValueMt;
        this.offerValueMt = offerValueMt;
        this.goalValueMt = goalValueMt;
        this.lossValueMt = lossValueMt;
        this.lossGoalValueMt = lossGoalValueMt;
        this.saleDevValueMt = saleDevValueMt;
        this.descountValueMt = descountValueMt;
        this.cancellationValueMt = cancellationValueMt;
        this.additionValueMt = additionValueMt;
    }
}
