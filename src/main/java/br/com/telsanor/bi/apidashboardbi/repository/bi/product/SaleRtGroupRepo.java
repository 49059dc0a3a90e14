/*
 * Repository that aggregates SaleRtGroup rows per group within an inclusive date range for an
 * organization, optionally limited to some stores. It builds the shared product query around
 * groupsIdAtr and groupsNameAtr and ranks the groups by total sale value. A default method caps
 * the list at a count.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.product;

import br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.product.SaleRtGroup;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SaleRtGroupRepo  extends JpaRepository<SaleRtGroup, Long>, BasicQueryProductRepo{


    /**
     * Group id and name open the constructor and form the group by. The shared sums complete the
     * twelve remaining arguments in their fixed order.
     */
    @Query(SQL_FIND_PERIOD_BY_AGGREGATTION_START
            + " v.groupsIdAtr, v.groupsNameAtr "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_COLUNS
            + " SaleRtGroup " + SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE
            + " group by v.groupsIdAtr, v.groupsNameAtr  "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_ORDER_BY
    )
    List<ProductMovementResponseDto>findPeriodAggregattionByGroups(
            Date dateStart, Date  dateEnd
            , Long organizationIdAtr, List<Integer> storesId,  Pageable pageable
    );

    default  List<ProductMovementResponseDto> findPeriodAggregattionByGroupsLimit(
            Date dateStart, Date  dateEnd
            , Long organizationIdAtr, List<Integer> storesId,  Integer limit
    ){
        // The count becomes the first page of that size. For example, with a limit of 8 and 30
        // groups in range, only the eight highest-selling groups return. Null or non-positive
        // limits fail.
        return findPeriodAggregattionByGroups(dateStart, dateEnd, organizationIdAtr, storesId, Pageable.ofSize(limit));
    }
}
