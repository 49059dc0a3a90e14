/*
 * One PDV's totals for the period; the seven-argument constructor leaves percentMt null, and
 * PdvService sets it afterwards from the row's share of the chosen metric.
 */
package br.com.telsanor.bi.apidashboardbi.module.pdv.type;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PdvResponseDto {

  /**
   * Callers must pass values in exactly this order; the int id is boxed into the Integer field,
   * and the two counts are Long where the money values are BigDecimal.
   */
  public PdvResponseDto(int id, BigDecimal totalSaleValueMt, BigDecimal descountValueMt,
      BigDecimal cancellationValueMt, BigDecimal additionValueMt, Long couponAmountMt,
      Long bipsAmountMt) {
    this.id = id;
    this.totalSaleValueMt = totalSaleValueMt;
    this.descountValueMt = descountValueMt;
    this.cancellationValueMt = cancellationValueMt;
    this.additionValueMt = additionValueMt;
    this.couponAmountMt = couponAmountMt;
    this.bipsAmountMt = bipsAmountMt;
  }

  private Integer id;
  private BigDecimal totalSaleValueMt;
  private BigDecimal percentMt;
  private BigDecimal descountValueMt;
  private BigDecimal cancellationValueMt;
  private BigDecimal additionValueMt;
  private Long couponAmountMt;
  private Long bipsAmountMt;

}
