/*
 * Ranks the checkouts of one store by their summed sales values for a single date within an
 * inclusive hour window. The shared HQL body groups SaleRtPdv rows by atrCheckoutNumber. It builds
 * a PdvResponseDto of sale, discount, cancellation, addition, client-count and bips sums for each
 * checkout. The six annotated queries each add only a descending sort on one of those sums.
 * findPeriodLimit picks the query from PdvOrderByType and limits the rows through a Pageable.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi;

import br.com.telsanor.bi.apidashboardbi.module.pdv.type.PdvOrderByType;
import br.com.telsanor.bi.apidashboardbi.module.pdv.type.PdvResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.SaleRtPdv;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SaleRtPdvRepo extends JpaRepository<SaleRtPdv, Long> {

	/**
	 * Unlike the operator query, date is matched by equality and storeId is a single required
	 * value, so there is no all-stores case. For example, startHour 8 and endHour 12 keep rows
	 * whose hourAtr is 8, 9, 10, 11 or 12.
	 */
	final static String HQL = 
			
			" select new br.com.telsanor.bi.apidashboardbi.module.pdv.type.PdvResponseDto(   v.atrCheckoutNumber,    sum(v.totalSaleValueMt),    sum(v.descountValueMt),    sum(v.cancellationValueMt),    sum(v.additionValueMt),     sum(v.amountClientMt),     sum(v.bipsAmountMt)     )  from SaleRtPdv v    where    v.date = :date   and v.organizationIdAtr = :organizationIdAtr and v.hourAtr >= :startHour and v.hourAtr <= :endHour    and v.storeIdAtr = :storeId  group by v.atrCheckoutNumber "
			  ;
	@Query(HQL + "   order by sum(v.totalSaleValueMt) desc")
	List<PdvResponseDto> findPeriodOrderBySale(Date date, Integer startHour, Integer endHour, Long organizationIdAtr, Integer storeId, Pageable pageable);
	
	/**
	 * The coupon ordering sorts by the summed amountClientMt, because the projection has no coupon
	 * column.
	 */
	@Query(HQL + "   order by sum(v.amountClientMt) desc")
	List<PdvResponseDto> findPeriodOrderByCoupon(Date date, Integer startHour, Integer endHour, Long organizationIdAtr, Integer storeId, Pageable pageable);
	
	@Query(HQL + "   order by sum(v.descountValueMt) desc")
	List<PdvResponseDto> findPeriodOrderByDescount(Date date, Integer startHour, Integer endHour, Long organizationIdAtr, Integer storeId, Pageable pageable);
	
	@Query(HQL + "   order by sum(v.bipsAmountMt) desc")
	List<PdvResponseDto> findPeriodOrderByBips(Date date, Integer startHour, Integer endHour, Long organizationIdAtr, Integer storeId, Pageable pageable);
	
	@Query(HQL + "   order by sum(v.additionValueMt) desc")
	List<PdvResponseDto> findPeriodOrderByAddition(Date date, Integer startHour, Integer endHour, Long organizationIdAtr, Integer storeId, Pageable pageable);
	
	@Query(HQL + "   order by sum(v.cancellationValueMt) desc")
	List<PdvResponseDto> findPeriodOrderByCancellation(Date date, Integer startHour, Integer endHour, Long organizationIdAtr, Integer storeId, Pageable pageable);
	
	/**
	 * Dates pass through unchanged here. limit becomes Pageable.ofSize(limit), the first page of
	 * that many rows, so it must be non-null and at least 1.
	 */
	default List<PdvResponseDto> findPeriodLimit(Date date, Integer startHour, Integer endHour, Long organizationIdAtr, Integer storeId, Integer limit, PdvOrderByType orderBy) {
		if(orderBy == PdvOrderByType.COUPON) {
			return findPeriodOrderByCoupon(date, startHour, endHour, organizationIdAtr, storeId, Pageable.ofSize(limit));
		}else if(orderBy == PdvOrderByType.BIPS) {
			return findPeriodOrderByBips(date, startHour, endHour, organizationIdAtr, storeId, Pageable.ofSize(limit));
		}else if(orderBy== PdvOrderByType.ADDITION) {
			return findPeriodOrderByAddition(date, startHour, endHour, organizationIdAtr, storeId, Pageable.ofSize(limit));
		}else if(orderBy== PdvOrderByType.CANCELLATION) {
			return findPeriodOrderByCancellation(date, startHour, endHour, organizationIdAtr, storeId, Pageable.ofSize(limit));
		}else if(orderBy== PdvOrderByType.DESCOUNT) {
			return findPeriodOrderByDescount(date, startHour, endHour, organizationIdAtr, storeId, Pageable.ofSize(limit));
		}
		// SALE, null and any type not matched above all fall through to the sale ordering.
		return findPeriodOrderBySale(date, startHour, endHour, organizationIdAtr, storeId, Pageable.ofSize(limit));
	}
	

	

}
