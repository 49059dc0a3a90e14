/*
 * Holds sales, profit, client-count and average-ticket figures for one labelled reference period,
 * each beside a percentage field, with Lombok @Data supplying accessors, equals, hashCode and
 * toString.
 */
package br.com.telsanor.bi.apidashboardbi.module.home.type;

import java.math.BigDecimal;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PUBLIC)
@NoArgsConstructor
public class PeriodRefDto {
	
	private String label;

	private BigDecimal totalSaleValueMt;

	private BigDecimal totalSalePercentRefMt;

	private BigDecimal totalProfitValueMt;

	private BigDecimal totalProfitPercentRefMt;

	/**
	 * The client count is the only Integer field; the other figures are BigDecimal.
	 */
	private Integer amountClientMt;

	private BigDecimal amountClientPercentRef;

	private BigDecimal averageTicketAtr;

	private BigDecimal averageTicketPercentRef;

	/**
	 * Unlike the other percentages, this one has no matching value field in the class.
	 */
	private BigDecimal averageSalePercentRef;

}
