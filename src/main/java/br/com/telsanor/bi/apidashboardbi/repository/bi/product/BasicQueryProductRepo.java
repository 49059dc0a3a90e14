/*
 * Package-private JPQL fragments that the product repositories inherit to build
 * ProductMovementResponseDto constructor queries. Each repository places its id and name columns
 * after START, then appends COLUNS, its entity name, WHERE, its group by and ORDER_BY. The pieces
 * only form valid JPQL when joined in that order.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.product;

interface BasicQueryProductRepo {

    /**
     * The constructor call is left open for the caller's two grouping columns.
     */
    final String SQL_FIND_PERIOD_BY_AGGREGATTION_START =
            "select new br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto(" ;
    /**
     * The leading comma follows those two columns. The twelve sums must keep their order, because
     * constructor arguments are matched by position.
     */
    final String SQL_FIND_PERIOD_BY_AGGREGATTION_COLUNS  = ""
            + "   ,    sum(v.totalSaleValueMt),"
            + "    sum(v.totalProfitValueMt),"
            + "    sum(v.pdvSaleValueMt),"
            + "     sum(v.flexSaleValueMt),"
            + "     sum(v.offerValueMt),"
            + "     sum(v.goalValueMt),"
            + "     sum(v.lossValueMt),"
            + "     sum(v.lossGoalValueMt),"
            + "     sum(v.saleDevValueMt),"

            + "     sum(v.descountValueMt), "
            + "     sum(v.cancellationValueMt), "
            + "     sum(v.additionValueMt) "
            + "    )  from ";

    /**
     * The fragment starts with the alias, so the entity name must come right before it. Dates are
     * compared inclusively at both ends, and a null storesId removes the store filter.
     */
    final String SQL_FIND_PERIOD_BY_AGGREGATTION_WHERE =  ""
            + " v  "   +
            "   where  v.date >= :dateStart and v.date <= :dateEnd  "  +
            "    and v.organizationIdAtr = :organizationIdAtr "
            + " and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId))" ;

    /**
     * The sort is on the summed sale value, descending, so a limited page keeps the best-selling
     * groups.
     */
    final String SQL_FIND_PERIOD_BY_AGGREGATTION_ORDER_BY = "  order by sum(v.totalSaleValueMt) desc ";


}
