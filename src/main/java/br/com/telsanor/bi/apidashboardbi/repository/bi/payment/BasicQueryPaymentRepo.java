/*
 * Package-private JPQL fragments that the payment repositories inherit and join into
 * PaymentResponseDto constructor queries. START opens the constructor and each repository inserts
 * its own id and name columns. COLUNS adds the aggregates and opens the from clause, the
 * repository names the entity, WHERE adds the alias and filters, and ORDER_BY ranks the groups.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.payment;

interface BasicQueryPaymentRepo {

    /**
     * The argument list is left open, so the next fragment must supply the grouping columns.
     */
    final String SQL_FIND_PERIOD_BY_AGGREGATTION_START =
            "select new br.com.telsanor.bi.apidashboardbi.module.payment.type.PaymentResponseDto(" ;
    /**
     * The leading comma follows the caller's id and name columns. avg takes the mean of the stored
     * per-row tickets, so rows of 10 and 30 give 20 whatever their sale totals.
     */
    final String SQL_FIND_PERIOD_BY_AGGREGATTION_COLUNS  = ""
            + "   ,    sum(v.totalSaleValueMt),"
            + "    sum(v.totalProfitValueMt),"
            + "    sum(v.amountClientMt),"
            + "     avg(v.averageTicketAtr),"

            + "     sum(v.descountValueMt), "
            + "     sum(v.cancellationValueMt), "
            + "     sum(v.additionValueMt) "

            + "     )  from ";


    /**
     * The fragment starts with the alias v, so it must directly follow the entity name. Both date
     * bounds are inclusive.
     */
    final String SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE =  ""
            + " v  "   +
            "   where  v.date >= :dateStart and v.date <= :dateEnd  "  +
             "    and v.organizationIdAtr = :organizationIdAtr "
            + " and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId))" ;

    /**
     * Sorting largest summed sale first makes a size-limited first page hold the top groups.
     */
    final String SQL_FIND_PERIOD_BY_AGGREGATTION_ORDER_BY = "  order by sum(v.totalSaleValueMt) desc ";



    ;
}
