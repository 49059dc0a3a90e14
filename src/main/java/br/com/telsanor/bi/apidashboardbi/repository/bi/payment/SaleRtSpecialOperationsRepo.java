/*
 * Repository that totals SaleRtSpecialOperations rows per special operation over a date range,
 * optionally for certain stores. findPeriod uses the shared payment fragments to rank operations
 * by sale value into PaymentResponseDto. findPeriodLimit caps that list by a count. findPeriodRef
 * returns just the summed sale value for requested operation ids.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.payment;

import br.com.telsanor.bi.apidashboardbi.module.payment.type.PaymentResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.payment.SaleRtSpecialOperations;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SaleRtSpecialOperationsRepo  extends JpaRepository<SaleRtSpecialOperations, Long>, BasicQueryPaymentRepo{


    /**
     * The operation id and name occupy the constructor's open slots and form the group key. Each
     * returned DTO therefore covers one id and name pair across all matching dates and stores.
     */
    @Query(SQL_FIND_PERIOD_BY_AGGREGATTION_START
            + " v.specialOperationsIdAtr, v.specialOperationsNameAtr "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_COLUNS
            + " SaleRtSpecialOperations " + SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE
            + " group by v.specialOperationsIdAtr, v.specialOperationsNameAtr  "
            + SQL_FIND_PERIOD_BY_AGGREGATTION_ORDER_BY
    )
    List<PaymentResponseDto>findPeriod(Date dateStart, Date  dateEnd, Long organizationIdAtr, List<Integer> storesId, Pageable pageable);

    /**
     * Converts the count into the first page of that size. For example, with a limit of 10 and 25
     * operations present, the 10 largest by total sales come back. The limit must be a non-null
     * positive value.
     */
    default List<PaymentResponseDto>findPeriodLimit(Date dateStart, Date  dateEnd, Long organizationIdAtr, List<Integer> storesId, Integer limit){
        return findPeriod(dateStart, dateEnd, organizationIdAtr, storesId, Pageable.ofSize(limit));
    }


    //idx 0=> operação especial, idx 1=> total venda
    @Query("select v.specialOperationsIdAtr, "
            +"sum(v.totalSaleValueMt) "
            + " from  SaleRtSpecialOperations " + SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE
            + " and v.specialOperationsIdAtr in (:ids) "
            + " group by v.specialOperationsIdAtr ")
    List<Object[]>findPeriodRef(Date dateStart, Date  dateEnd, Long organizationIdAtr, List<Integer> storesId, List<Integer> ids);

}
