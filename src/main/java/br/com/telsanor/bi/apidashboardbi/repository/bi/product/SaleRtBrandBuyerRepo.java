/*
 * Repository that sums SaleRtBuyer sales measures per buyer over a date range, for an organization
 * and optionally for chosen stores. The abstract query builds the shared product fragments into
 * one ProductMovementResponseDto per buyer, ranked by sales. The default method turns a plain
 * count into a first page of that ranking.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.product;

import br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.product.SaleRtBuyer;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SaleRtBrandBuyerRepo  extends JpaRepository<SaleRtBuyer, Long>, BasicQueryProductRepo{

    /**
     * The buyer id and name are the first two constructor arguments and the grouping key. The
     * remaining twelve come from the shared sums, so each DTO holds one buyer's totals across the
     * whole period.
     */
    @Query(SQL_FIND_PERIOD_BY_AGGREGATTION_START
            + " v.buyerIdAtr, v.buyerNameAtr "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_COLUNS
            + " SaleRtBuyer " + SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE
            + " group by v.buyerIdAtr, v.buyerNameAtr  "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_ORDER_BY
    )
    List<ProductMovementResponseDto> findPeriodAggregattionByBuyer(
            Date dateStart, Date  dateEnd
            , Long organizationIdAtr, List<Integer> storesId,  Pageable pageable
    );

    default  List<ProductMovementResponseDto> findPeriodAggregattionByBuyerLimit(
            Date dateStart, Date  dateEnd
            , Long organizationIdAtr, List<Integer> storesId,  Integer limit
    ){
        // Pageable.ofSize(limit) is page 0 with limit rows. With a limit of 5, the five buyers
        // with the highest summed sales are returned. A null or non-positive limit fails before
        // the query runs.
        return findPeriodAggregattionByBuyer(dateStart, dateEnd, organizationIdAtr, storesId, Pageable.ofSize(limit));
    }


}
