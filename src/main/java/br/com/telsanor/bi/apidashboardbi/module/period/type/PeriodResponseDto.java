/*
 * Holds one row of sales figures grouped under a label. Lombok generates accessors, equality, a
 * builder and the no-arg and all-field constructors, while the hand-written constructor fills a
 * subset of fields from totals computed elsewhere.
 */
package br.com.telsanor.bi.apidashboardbi.module.period.type;

import java.math.BigDecimal;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PeriodResponseDto {

  private String labelAggregation;
  private BigDecimal totalSaleValueMt;
  private BigDecimal totalSaleValuePercentMt;
  private BigDecimal totalMarginMt;
  private BigDecimal totalProfitValueMt;
  private BigDecimal costValueMt;
  private BigDecimal pdvSaleValueMt;
  private BigDecimal flexSaleValueMt;
  private BigDecimal saleDevValueMt;
  private BigDecimal averageTicketAtr;
  private Long amountClientMt;
  private BigDecimal descountValueMt;
  private BigDecimal cancellationValueMt;
  private BigDecimal additionValueMt;

  /**
   * Leaves totalSaleValuePercentMt, totalMarginMt and costValueMt null, so callers must set them
   * afterwards if they need them.
   */
  public PeriodResponseDto(String labelAggregation, BigDecimal totalSaleValueMt, BigDecimal totalProfitValueMt, BigDecimal pdvSaleValueMt, BigDecimal flexSaleValueMt, BigDecimal saleDevValueMt, Double averageTicketAtr, Long amountClientMt, BigDecimal descountValueMt, BigDecimal cancellationValueMt, BigDecimal additionValueMt) {
    this.labelAggregation = labelAggregation;
    this.totalSaleValueMt = totalSaleValueMt;
    this.totalProfitValueMt = totalProfitValueMt;
    this.pdvSaleValueMt = pdvSaleValueMt;
    this.flexSaleValueMt = flexSaleValueMt;
    this.saleDevValueMt = saleDevValueMt;
    // valueOf goes through the double's string form, so 12.5 becomes 12.5 rather than a long
    // binary expansion; a null argument throws NullPointerException when unboxed.
    this.averageTicketAtr = BigDecimal.valueOf(averageTicketAtr);
    this.amountClientMt = amountClientMt;
    this.descountValueMt = descountValueMt;
    this.cancellationValueMt = cancellationValueMt;
    this.additionValueMt = additionValueMt;
  }
}
