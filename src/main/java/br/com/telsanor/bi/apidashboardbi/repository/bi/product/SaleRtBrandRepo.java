/*
 * Repository that aggregates SaleRtBrand rows by brand between two inclusive dates, for one
 * organization and optionally a set of stores. Its query joins the shared product fragments around
 * the brand columns and returns ProductMovementResponseDto objects sorted by total sale value. The
 * limit variant supplies the first page of the requested size.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.product;

import br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.product.SaleRtBrand;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SaleRtBrandRepo  extends JpaRepository<SaleRtBrand, Long>, BasicQueryProductRepo{


    /**
     * brandIdAtr and brandNameAtr fill the open constructor slots and define the groups. The
     * twelve sums follow from the shared fragment, and the descending sale sort comes last.
     */
    @Query(SQL_FIND_PERIOD_BY_AGGREGATTION_START
            + " v.brandIdAtr, v.brandNameAtr "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_COLUNS
            + " SaleRtBrand " + SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE
            + " group by v.brandIdAtr, v.brandNameAtr  "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_ORDER_BY
    )
    List<ProductMovementResponseDto>findPeriodAggregattionByProductBrand(
            Date dateStart, Date  dateEnd
            , Long organizationIdAtr, List<Integer> storesId,  Pageable pageable
    );

    default  List<ProductMovementResponseDto> findPeriodAggregattionByProductBrandLimit(
            Date dateStart, Date  dateEnd
            , Long organizationIdAtr, List<Integer> storesId,  Integer limit
    ){
        // The count becomes page 0 of that size. For example, a limit of 20 yields at most the 20
        // brands with the largest sales. A null limit fails on unboxing, and a limit under 1 is
        // rejected by ofSize.
        return
                findPeriodAggregattionByProductBrand(dateStart, dateEnd, organizationIdAtr, storesId,
                        Pageable.ofSize(limit));
    }
}
