/*
 * Repository that totals SaleRtSaleMethod rows per sale method within an inclusive date range and
 * an optional store list. findPeriod returns ranked PaymentResponseDto groups, and findPeriodLimit
 * keeps only the first limit of them. findPeriodRef gives the summed sale value of selected
 * methods as untyped id and sum pairs.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.payment;

import br.com.telsanor.bi.apidashboardbi.module.payment.type.PaymentResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.payment.SaleRtSaleMethod;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SaleRtSaleMethodRepo  extends JpaRepository<SaleRtSaleMethod, Long>, BasicQueryPaymentRepo{


    /**
     * saleMethodIdAtr and saleMethodNameAtr become the first two constructor arguments and the
     * grouping key. Results are sorted by total sale value, highest first.
     */
    @Query(SQL_FIND_PERIOD_BY_AGGREGATTION_START
            + " v.saleMethodIdAtr, v.saleMethodNameAtr "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_COLUNS
            + " SaleRtSaleMethod " + SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE
            + " group by v.saleMethodIdAtr, v.saleMethodNameAtr  "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_ORDER_BY
    )
    List<PaymentResponseDto>findPeriod(Date dateStart, Date  dateEnd, Long organizationIdAtr, List<Integer> storesId, Pageable pageable);

    /**
     * The page is always page 0. With a limit of 3, only the three sale methods with the largest
     * totals are returned. A limit of zero, a negative limit or a null limit fails before any
     * query runs.
     */
    default List<PaymentResponseDto>findPeriodLimit(Date dateStart, Date  dateEnd, Long organizationIdAtr, List<Integer> storesId, Integer limit){
        return findPeriod(dateStart, dateEnd, organizationIdAtr, storesId, Pageable.ofSize(limit));
    }


    //idx 0=> forma de venda, idx 1=> total venda
    @Query("select v.saleMethodIdAtr, "
            +"sum(v.totalSaleValueMt) "
            + " from  SaleRtSaleMethod " + SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE
            + " and v.saleMethodIdAtr in (:ids) "
            + " group by v.saleMethodIdAtr ")
    List<Object[]>findPeriodRef(Date dateStart, Date  dateEnd, Long organizationIdAtr, List<Integer> storesId, List<Integer> ids);

}
