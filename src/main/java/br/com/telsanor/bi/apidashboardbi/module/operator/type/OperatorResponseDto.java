/*
 * One row per operator, built by the repository. The service fills currentPercentMt afterwards,
 * since neither custom constructor sets it. The two constructors differ only in the type of the
 * coupon argument.
 */
package br.com.telsanor.bi.apidashboardbi.module.operator.type;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OperatorResponseDto {

  /**
   * Takes the coupon value as a Long and converts it, so 7 becomes BigDecimal 7 and null becomes
   * zero.
   */
  public OperatorResponseDto(Integer id, String label, BigDecimal totalSaleValueMt, BigDecimal descountValueMt,
      BigDecimal cancellationValueMt, BigDecimal additionValueMt, Long amountClientMt, Long couponValueMt) {
    super();
    this.id = id;
    this.label = label;
    this.totalSaleValueMt = totalSaleValueMt;
    this.descountValueMt = descountValueMt;
    this.cancellationValueMt = cancellationValueMt;
    this.additionValueMt = additionValueMt;
    this.amountClientMt = amountClientMt;
    this.couponValueMt = couponValueMt != null ? BigDecimal.valueOf(couponValueMt) : BigDecimal.ZERO;
  }

  /**
   * Stores the coupon BigDecimal as given, so a null stays null here, unlike the Long form.
   */
  public OperatorResponseDto(Integer id, String label, BigDecimal totalSaleValueMt, BigDecimal descountValueMt,
      BigDecimal cancellationValueMt, BigDecimal additionValueMt, Long amountClientMt, BigDecimal couponValueMt) {
    super();
    this.id = id;
    this.label = label;
    this.totalSaleValueMt = totalSaleValueMt;
    this.descountValueMt = descountValueMt;
    this.cancellationValueMt = cancellationValueMt;
    this.additionValueMt = additionValueMt;
    this.amountClientMt = amountClientMt;
    this.couponValueMt = couponValueMt;
  }
  private Integer id;
  private String label;
  /**
   * Left null by both custom constructors and set only by OperatorService once the metric total is
   * known.
   */
  private BigDecimal currentPercentMt;
  private BigDecimal totalSaleValueMt;
  private BigDecimal descountValueMt;
  private BigDecimal cancellationValueMt;
  private BigDecimal additionValueMt;
  private Long amountClientMt;
  private BigDecimal couponValueMt;

}
