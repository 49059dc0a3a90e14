/*
 * Holds one store's point-of-sale and direct sale amounts for a chart, with the store itself held
 * as a nested StoreDto.
 */
package br.com.telsanor.bi.apidashboardbi.module.home.type;

import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto;

import java.math.BigDecimal;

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
public class ChartSalesByStoresResponseDto {

	private StoreDto store;
	private BigDecimal pdvSale;
	private BigDecimal directSale;

	/**
	 * Takes the store id and name as flat values and wraps them in a new StoreDto, while the
	 * Lombok all-args constructor takes a StoreDto directly.
	 */
	public ChartSalesByStoresResponseDto(Integer storeIdAtr, String storeNameAtr, BigDecimal pdvSale,
			BigDecimal directSale) {
		super();
		this.store = new StoreDto(storeIdAtr, storeNameAtr);
		this.pdvSale = pdvSale;
		this.directSale = directSale;
	}

}
