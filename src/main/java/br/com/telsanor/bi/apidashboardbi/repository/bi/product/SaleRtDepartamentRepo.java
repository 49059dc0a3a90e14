/*
 * Repository that aggregates SaleRtDepartament rows per department over an inclusive date range
 * for an organization, with an optional store filter. The query is built from the shared product
 * fragments and yields one ProductMovementResponseDto per department, highest sales first. A
 * default method converts a count into the first page.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.product;

import br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.product.SaleRtDepartament;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SaleRtDepartamentRepo  extends JpaRepository<SaleRtDepartament, Long>, BasicQueryProductRepo{


    /**
     * The department id and name are passed as the first two constructor arguments and used as the
     * group key. A department stored under two names therefore produces two DTOs.
     */
    @Query(SQL_FIND_PERIOD_BY_AGGREGATTION_START
            + " v.departmentIdAtr, v.departmentNameAtr "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_COLUNS
            + " SaleRtDepartament " + SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE
            + " group by v.departmentIdAtr, v.departmentNameAtr  "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_ORDER_BY
    )
    List<ProductMovementResponseDto>findPeriodAggregattionByDepartment(
            Date dateStart, Date  dateEnd
            , Long organizationIdAtr, List<Integer> storesId,  Pageable pageable
    );

    default  List<ProductMovementResponseDto> findPeriodAggregattionByDepartmentLimit(
            Date dateStart, Date  dateEnd
            , Long organizationIdAtr, List<Integer> storesId,  Integer limit
    ){
        // The count becomes page 0 of that size. For example, a limit of 4 returns the four
        // departments with the largest summed sales. The limit must be non-null and at least 1, or
        // ofSize or unboxing throws.
        return findPeriodAggregattionByDepartment(dateStart, dateEnd, organizationIdAtr, storesId, Pageable.ofSize(limit));
    }

}
