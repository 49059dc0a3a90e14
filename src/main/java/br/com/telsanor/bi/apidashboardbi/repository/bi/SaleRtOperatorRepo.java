/*
 * Fetches per-operator sales totals for one organization over a date range, optionally narrowed to
 * a set of stores, and returns them ranked. The four annotated queries share one JPQL body. That
 * body sums sale, discount, cancellation, addition, client-count and coupon values into an
 * OperatorResponseDto for each operator id and name. The queries differ only in which sum they
 * sort by, descending. findPeriodLimit is the entry point: it adjusts the date bounds, picks a
 * query by OperatorOrderByType and caps the row count.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi;

import br.com.telsanor.bi.apidashboardbi.infra.util.DateUtil;
import br.com.telsanor.bi.apidashboardbi.module.operator.type.OperatorOrderByType;
import br.com.telsanor.bi.apidashboardbi.module.operator.type.OperatorResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.SaleRtOperator;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SaleRtOperatorRepo extends JpaRepository<SaleRtOperator, Long> {

	// A null storesId matches every store.
	static final String QUERY = 

			" select new br.com.telsanor.bi.apidashboardbi.module.operator.type.OperatorResponseDto(   v.operatorIdAtr,    v.operatorNameAtr,    sum(v.totalSaleValueMt),    sum(v.descountValueMt),    sum(v.cancellationValueMt),    sum(v.additionValueMt),     sum(v.amountClientMt),   sum(v.couponValueMt)     )  from SaleRtOperator v    where    v.date >= :dateStart and v.date <= :dateEnd        and v.organizationIdAtr = :organizationIdAtr    and (coalesce(:storesId, NULL) is null or v.storeIdAtr in (:storesId)) group by v.operatorIdAtr, v.operatorNameAtr "
			;
	
	/**
	 * Grouping by both id and name means an operator whose name differs between rows comes back as
	 * separate entries. The Pageable supplies the row limit, because JPQL has no LIMIT clause.
	 */
	@Query(QUERY + " order by sum(v.totalSaleValueMt) desc" )
	List<OperatorResponseDto> findPerioSale(Date dateStart, Date dateEnd, Long organizationIdAtr, List<Integer> storesId, Pageable pageable);
	
	@Query(QUERY + " order by sum(v.cancellationValueMt) desc")
	List<OperatorResponseDto> findPerioCancellation(Date dateStart, Date dateEnd, Long organizationIdAtr, List<Integer> storesId, Pageable pageable);
	
	@Query(QUERY + " order by sum(v.descountValueMt) desc")
	List<OperatorResponseDto> findPerioDescount(Date dateStart, Date dateEnd, Long organizationIdAtr, List<Integer> storesId, Pageable pageable);
	
	@Query(QUERY + " order by sum(v.couponValueMt) desc")										 
	List<OperatorResponseDto> findPerioCoupon(Date dateStart, Date dateEnd, Long organizationIdAtr, List<Integer> storesId, Pageable pageable);
	
	
	/**
	 * Each branch passes Pageable.ofSize(limit), which requests the first page of limit rows, so
	 * limit must be non-null and at least 1.
	 */
	default List<OperatorResponseDto> findPeriodLimit(Date dateStart, Date dateEnd, Long organizationIdAtr, List<Integer> storesId, Integer limit, OperatorOrderByType type){
		// Both bounds are reassigned through DateUtil before use. The query then tests v.date with
		// >= and <=, so both ends of the range are included.
		dateStart = DateUtil.getStartOfDay(dateStart);
		dateEnd = DateUtil.getEndOfDay(dateEnd);
		if(type == OperatorOrderByType.SALE) {
			return findPerioSale(dateStart, dateEnd, organizationIdAtr, storesId, Pageable.ofSize(limit));
		}else if(type == OperatorOrderByType.CANCELLATION) {
	 		return findPerioCancellation(dateStart, dateEnd, organizationIdAtr, storesId, Pageable.ofSize(limit));
		}else if(type == OperatorOrderByType.DESCOUNT) {
			return findPerioDescount(dateStart, dateEnd, organizationIdAtr, storesId, Pageable.ofSize(limit));
		}else if(type == OperatorOrderByType.COUPON) {
			return findPerioCoupon(dateStart, dateEnd, organizationIdAtr, storesId, Pageable.ofSize(limit));
		}
	 // A type that matches none of the four branches, including null, yields null rather than an
	 // empty list.
	 return null;
		
	}
}
