/*
 * Repository that totals SaleRtPaymentMethod rows per payment method over an inclusive date range.
 * findPeriod builds the shared fragments into one PaymentResponseDto per method, best sellers
 * first. findPeriodLimit turns a row count into the first page of that query. findPeriodRef
 * returns only the summed sales of chosen methods as raw pairs.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.payment;

import br.com.telsanor.bi.apidashboardbi.module.payment.type.PaymentResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.payment.SaleRtPaymentMethod;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SaleRtPaymentMethodRepo  extends JpaRepository<SaleRtPaymentMethod, Long>, BasicQueryPaymentRepo{

    /**
     * The payment method id and name fill the open constructor slots ahead of the seven
     * aggregates. The group by uses the same two columns, so every non-aggregated constructor
     * argument is grouped.
     */
    @Query(SQL_FIND_PERIOD_BY_AGGREGATTION_START
            + " v.paymentMethodIdAtr, v.paymentMethodNameAtr "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_COLUNS
            + " SaleRtPaymentMethod " + SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE
            + " group by v.paymentMethodIdAtr, v.paymentMethodNameAtr  "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_ORDER_BY
    )
    List<PaymentResponseDto>findPeriod(Date dateStart, Date  dateEnd, Long organizationIdAtr, List<Integer> storesId, Pageable pageable);

    /**
     * Pageable.ofSize(limit) requests page 0 of that size, so a limit of 5 returns the five
     * methods with the highest sales. A limit below 1 makes ofSize throw, and a null limit fails
     * when it is unboxed.
     */
    default List<PaymentResponseDto>findPeriodLimit(Date dateStart, Date  dateEnd, Long organizationIdAtr, List<Integer> storesId, Integer limit){
        return findPeriod(dateStart, dateEnd, organizationIdAtr, storesId,  Pageable.ofSize(limit));
    }


    //idx 0=> forma de pagamento, idx 1=> total venda
    @Query("select v.paymentMethodIdAtr, "
            +"sum(v.totalSaleValueMt) "
            + " from  SaleRtPaymentMethod " + SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE
            + " and v.paymentMethodIdAtr in (:ids) "
            + " group by v.paymentMethodIdAtr ")
    List<Object[]>findPeriodRef(Date dateStart, Date  dateEnd, Long organizationIdAtr, List<Integer> storesId, List<Integer> ids);

}
