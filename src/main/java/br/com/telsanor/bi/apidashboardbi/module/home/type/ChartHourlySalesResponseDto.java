/*
 * Carries the data for an hourly sales chart as one list of integer hours and four lists of
 * decimal sales amounts, with Lombok generating the builder, accessors, toString and constructors.
 */
package br.com.telsanor.bi.apidashboardbi.module.home.type;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@ToString
@Setter
@Getter
@AllArgsConstructor
@NoArgsConstructor
public class ChartHourlySalesResponseDto {

	private List<Integer> hoursList;
	private List<BigDecimal> pdvSalesList;
	private List<BigDecimal> directSalesList;
	private List<BigDecimal> previousMonthSalesList;
	private List<BigDecimal> previousYearSalesList;
}
