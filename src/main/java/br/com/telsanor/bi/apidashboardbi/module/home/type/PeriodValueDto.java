/*
 * Holds one period's sales figures: totals, PDV and flex sales, profit, client count, averages,
 * loss, loss goal, devolution, cancellation and discount values. Two hand-written constructors
 * fill the twelve raw values and differ only in whether the two averages arrive as Double or
 * BigDecimal. Label, percentages and margin are left null by both and must be filled afterwards
 * through the setters or the builder.
 */
package br.com.telsanor.bi.apidashboardbi.module.home.type;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok's builder goes through the generated constructor that takes all 21 fields in declaration
 * order.
 */
@Data
@Builder
@AllArgsConstructor
public class PeriodValueDto {

    /**
     * Double overload: a null averageSaleMt or averageTicketAtr throws NullPointerException when
     * unboxed for BigDecimal.valueOf.
     */
    public PeriodValueDto(BigDecimal totalSaleValueMt, BigDecimal pdvSaleValueMt,
                          BigDecimal flexSaleValueMt, BigDecimal totalProfitValueMt,
                          Long amountClientMt, Double averageTicketAtr,
                          Double averageSaleMt, BigDecimal lossValueMt, BigDecimal lossGoalValueMt,
                          BigDecimal saleDevValueMt, BigDecimal cancellationValueMt, BigDecimal descountValueMt
    ) {
        this.totalSaleValueMt = totalSaleValueMt;
        this.pdvSaleValueMt = pdvSaleValueMt;
        this.flexSaleValueMt = flexSaleValueMt;
        this.totalProfitValueMt = totalProfitValueMt;
        // intValue keeps only the low 32 bits, so counts above Integer.MAX_VALUE come out wrapped;
        // a null count stays null.
        this.amountClientMt = amountClientMt != null ? amountClientMt.intValue() : null;
        // valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than its long
        // binary expansion.
        this.averageSaleMt = BigDecimal.valueOf(averageSaleMt);
        this.lossValueMt=lossValueMt;
        this.lossGoalValueMt=lossGoalValueMt;
        this.saleDevValueMt=saleDevValueMt;
        this.cancellationValueMt=cancellationValueMt;
        this.descountValueMt=descountValueMt;

        this.averageTicketAtr = BigDecimal.valueOf(averageTicketAtr);
    }
    /**
     * BigDecimal overload: stores both averages as given, nulls included.
     */
    public PeriodValueDto(BigDecimal totalSaleValueMt, BigDecimal pdvSaleValueMt,
                          BigDecimal flexSaleValueMt, BigDecimal totalProfitValueMt,
                          Long amountClientMt, BigDecimal averageTicketAtr,
                          BigDecimal averageSaleMt, BigDecimal lossValueMt, BigDecimal lossGoalValueMt,
                          BigDecimal saleDevValueMt, BigDecimal cancellationValueMt,
                          BigDecimal descountValueMt
    ) {
        this.totalSaleValueMt = totalSaleValueMt;
        this.pdvSaleValueMt = pdvSaleValueMt;
        this.flexSaleValueMt = flexSaleValueMt;
        this.totalProfitValueMt = totalProfitValueMt;
        this.amountClientMt = amountClientMt != null ? amountClientMt.intValue() : null;
        this.averageSaleMt = averageSaleMt;
        this.lossValueMt=lossValueMt;
        this.lossGoalValueMt=lossGoalValueMt;
        this.saleDevValueMt=saleDevValueMt;
        this.cancellationValueMt=cancellationValueMt;
        this.descountValueMt=descountValueMt;

        this.averageTicketAtr = averageTicketAtr;
    }

    /**
     * Set only through the setter, the builder or the all-args constructor.
     */
    private String label;

    private BigDecimal totalSaleValueMt;
    private BigDecimal pdvSaleValueMt;
    private BigDecimal pdvSalePercentMt;
    private BigDecimal flexSaleValueMt;
    private BigDecimal flexSalePercentMt;

    private BigDecimal totalProfitValueMt;
    private BigDecimal totalMarginMt;

    private Integer amountClientMt;
    private BigDecimal averageTicketAtr;
    private BigDecimal averageSaleMt;
    private BigDecimal lossValueMt;
    private BigDecimal lossValuePercentMt;
    private BigDecimal lossGoalValueMt;
    private BigDecimal lossGoalValuePercentMt;
    private BigDecimal saleDevValueMt;
    private BigDecimal saleDevValuePercentMt;
    private BigDecimal cancellationValueMt;
    private BigDecimal cancellationValuePercentMt;
    private BigDecimal descountValueMt;
    private BigDecimal descountPercentMt;
}
