/*
 * Aggregates SaleRtKpi rows for one organization into dashboard DTOs: one-day and range totals,
 * per-store rankings and chart series, store and segment lists, and period series bucketed by day,
 * month or year. The queries use JPQL constructor expressions, so each argument list must match a
 * constructor of the target DTO in order and type. The string constants are query pieces meant to
 * be joined: a select fragment ending in its WHERE conditions, optional filter fragments, then a
 * group-by fragment. Each piece begins with a space so the joined tokens stay apart. In the
 * annotated queries, the store and segment filters use coalesce, where a null list turns the
 * filter off.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi;

import br.com.telsanor.bi.apidashboardbi.module.home.type.ChartSalesByStoresResponseDto;
import br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodResponseDto;
import br.com.telsanor.bi.apidashboardbi.module.segment.SegmentDto;
import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto;
import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.SaleRtKpi;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SaleRtKpiRepo extends JpaRepository<SaleRtKpi, Long> {

    /**
     * Appended after a select fragment's WHERE to keep only rows in :storesId; unlike the coalesce
     * form, it needs a list bound under that name.
     */
    String SQL_FILTER_STORE = " and v.storeIdAtr in (:storesId) ";
    /**
     * The segment counterpart, binding :segmentsId; both filters can be appended together before
     * the group-by fragment.
     */
    String SQL_FILTER_SEGMENTS = " and v.segmentNro in (:segmentsId) ";

    /**
     * One-day totals as a PeriodValueDto with twelve arguments in fixed order; the text ends with
     * the organization condition, so filters and then SQL_FIND_DAY_GROUP_BY follow it, and :date
     * and :organizationIdAtr must be bound.
     */
    String SQL_FIND_DAY_SELECT = " select new br.com.telsanor.bi.apidashboardbi.module.home.type.PeriodValueDto( " +
        "  sum(v.totalSaleValueMt),  " +
        "  sum(v.pdvSaleValueMt),   " +
        "  sum(v.flexSaleValueMt),   " +
        "  sum(v.totalProfitValueMt),   " +
        "  sum(v.amountClientMt),   " +
        "  avg(v.averageTicketAtr),   " +
        "  avg(v.averageSaleMt),   " +
        "  sum(v.lossValueMt),   " +
        "  sum(v.lossGoalValueMt),   " +
        "  sum(v.saleDevValueMt),   " +
        "  sum(v.cancellationValueMt),   " +
        "  sum(v.descountValueMt)  " +
        "  )  " +
        "from SaleRtKpi v  " +
        "  where  " +
        "  v.date = :date  " +
        "  and v.organizationIdAtr = :organizationIdAtr ";

    /**
     * Grouping by the single fixed date folds every matching row into one result row.
     */
    String SQL_FIND_DAY_GROUP_BY = " group by v.date";

    /**
     * The same twelve values as the day select, taken over the inclusive range :dateStart to
     * :dateEnd; it pairs with SQL_FIND_MONTH_GROUP_BY.
     */
    String SQL_FIND_MONTH_SELECT = " select  new br.com.telsanor.bi.apidashboardbi.module.home.type.PeriodValueDto( " +
        "  sum(v.totalSaleValueMt),  " +
        "  sum(v.pdvSaleValueMt),   " +
        "  sum(v.flexSaleValueMt),   " +
        "  sum(v.totalProfitValueMt),   " +
        "  sum(v.amountClientMt),   " +
        "  avg(v.averageTicketAtr),   " +
        "  avg(v.averageSaleMt),   " +
        "  sum(v.lossValueMt),   " +
        "  sum(v.lossGoalValueMt),   " +
        "  sum(v.saleDevValueMt),   " +
        "  sum(v.cancellationValueMt),   " +
        "  sum(v.descountValueMt)  " +
        "  )  " +
        "from SaleRtKpi v  " +
        "  where  " +
        "  v.date >= :dateStart and  v.date <= :dateEnd  " +
        "  and v.organizationIdAtr = :organizationIdAtr ";

    /**
     * Gives one row per calendar month in the range, so a range spanning two months returns two
     * rows, not one total.
     */
    String SQL_FIND_MONTH_GROUP_BY  = " group by year(v.date), month(v.date)";

    /**
     * Per-store pdv and flex sums for one date; filters and then SQL_FIND_CHART_STORES_GROUP_BY
     * are appended after it.
     */
    String SQL_FIND_CHART_STORES_SELECT = " select new br.com.telsanor.bi.apidashboardbi.module.home.type.ChartSalesByStoresResponseDto(  " +
        "  v.storeIdAtr,  " +
        "  v.storeNameAtr,   " +
        "  sum(v.pdvSaleValueMt),   " +
        "  sum(v.flexSaleValueMt)   " +
        "  )  " +
        "from SaleRtKpi v  " +
        "  where " +
        "  v.date = :date  " +
        "  and v.organizationIdAtr = :organizationIdAtr ";

    /**
     * Ranks stores by pdv plus flex sales, largest first; e.g. a store at 100+50 comes before one
     * at 120+0.
     */
    String SQL_FIND_CHART_STORES_GROUP_BY = " group by v.storeIdAtr, v.storeNameAtr " +
        " order by sum(v.pdvSaleValueMt) + sum(v.flexSaleValueMt) desc ";

    /**
     * Opens a PeriodResponseDto constructor; the label expression goes right after it, because
     * SQL_FIND_PERIOD_BY_AGGREGATTION_MIDDLE begins with the comma that closes that first
     * argument.
     */
    String SQL_FIND_PERIOD_BY_AGGREGATTION_START = "select new br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodResponseDto(";

    /**
     * Supplies the ten aggregated values after the label, then the range and organization
     * conditions; no group-by is included, so filters and a grouping that matches the label
     * expression must be appended.
     */
    String SQL_FIND_PERIOD_BY_AGGREGATTION_MIDDLE = "   ,  " +
        "  sum(v.totalSaleValueMt),  " +
        "  sum(v.totalProfitValueMt),  " +
        "  sum(v.pdvSaleValueMt),   " +
        "  sum(v.flexSaleValueMt),   " +
        "  sum(v.saleDevValueMt),   " +
        "  avg(v.averageTicketAtr),   " +
        "  sum(v.amountClientMt),   " +
        "  sum(v.descountValueMt),  " +
        "  sum(v.cancellationValueMt),  " +
        "  sum(v.additionValueMt)   " +
        "  )  " +
        "from SaleRtKpi v  " +
        "  where " +
        "  v.date >= :dateStart and v.date <= :dateEnd      " +
        "  and v.organizationIdAtr = :organizationIdAtr ";

    /**
     * Lists each distinct pair of segment number and name that has KPI rows for the organization,
     * ordered by number; a segment stored under two names appears twice.
     */
    @Query(" select new br.com.telsanor.bi.apidashboardbi.module.segment.SegmentDto(" +
        "      v.segmentNro, " +
        "       v.segmentName" +
        "   ) " +
        " from SaleRtKpi v " +
        " where v.organizationIdAtr = :organizationIdAtr " +
        " group by v.segmentNro, v.segmentName order by v.segmentNro")
    List<SegmentDto> findSegments(Long organizationIdAtr);

    /**
     * Distinct store id and name pairs for the organization, ordered by id and then name, with the
     * same rule for duplicates.
     */
    @Query(" select new br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto( " +
        "      v.storeIdAtr,  " +
        "       v.storeNameAtr " +
        "   ) " +
        " from SaleRtKpi v " +
        " where v.organizationIdAtr = :organizationIdAtr" +
        " group by v.storeIdAtr, v.storeNameAtr order by v.storeIdAtr, v.storeNameAtr")
    List<StoreDto> findStores(Long organizationIdAtr);

    /**
     * One StoreResponseDto per store over the inclusive date range, with optional store and
     * segment filters, ranked by total sales in descending order.
     */
    @Query(" select new br.com.telsanor.bi.apidashboardbi.module.store.type.StoreResponseDto( " +
        "   v.storeIdAtr, v.storeNameAtr, " +
        "   sum(v.totalSaleValueMt),  " +
        "   sum(v.goalValueMt),   " +
        "   sum(v.pdvSaleValueMt),    " +
        "    sum(v.flexSaleValueMt),    " +
        "    sum(v.totalProfitValueMt),   " +
        "    sum(v.lossValueMt),   " +
        "    sum(v.saleDevValueMt),   " +
        "    sum(v.descountValueMt), " +
        "   sum(v.cancellationValueMt),   " +
        "    sum(v.amountClientMt)   " +
        "    ) " +
        " from SaleRtKpi v " +
        "   where  " +
        "   v.date >= :dateStart and  v.date <= :dateEnd    " +
        "   and v.organizationIdAtr = :organizationIdAtr " +
        "   and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId)) " +
        "  and (coalesce(:segmentsId, NULL) is null  or v.segmentNro in (:segmentsId))" +
        " group by v.storeIdAtr, v.storeNameAtr" +
        " order by sum(v.totalSaleValueMt) desc")
    List<StoreResponseDto> findPeriodByStore(Date dateStart, Date dateEnd, Long organizationIdAtr, List<Integer> storesId, List<Long> segmentsId);

    /**
     * Untyped rows read by position: index 0 is the store id, 1 the store name, 2 the summed total
     * sales and 3 the summed profit; with no ORDER BY the row order is up to the database, and
     * only the segment filter is optional.
     */
    @Query(" select " +
        "   v.storeIdAtr, " +
        "   v.storeNameAtr," +
        "   sum(v.totalSaleValueMt), " +
        "  sum(v.totalProfitValueMt) " +
        " from SaleRtKpi v " +
        "   where " +
        "   v.date >= :dateStart and v.date <= :dateEnd" +
        "   and v.organizationIdAtr = :organizationIdAtr " +
        "  and (coalesce(:segmentsId, NULL) is null  or v.segmentNro in (:segmentsId))" +
        " group by v.storeIdAtr, v.storeNameAtr")
    List<Object[]> findSaleGroupByStore(Date dateStart, Date dateEnd, Long organizationIdAtr, List<Long> segmentsId);

    /**
     * Every store of the organization for one date, ranked by pdv plus flex sales, largest first.
     */
    @Query(" select new br.com.telsanor.bi.apidashboardbi.module.home.type.ChartSalesByStoresResponseDto(   " +
        "   v.storeIdAtr,   " +
        "   v.storeNameAtr,    " +
        "    sum(v.pdvSaleValueMt),    " +
        "    sum(v.flexSaleValueMt)    " +
        "    ) " +
        " from SaleRtKpi v " +
        "   where  " +
        "   v.date = :date " +
        "   and v.organizationIdAtr = :organizationIdAtr " +
        " group by v.storeIdAtr, v.storeNameAtr " +
        " order by sum(v.pdvSaleValueMt) + sum(v.flexSaleValueMt) desc ")
    List<ChartSalesByStoresResponseDto> findChartSalesByStores(Date date, Long organizationIdAtr);

    /**
     * The same ranking, limited to storesId, which has no coalesce fallback here, so a list must
     * be bound.
     */
    @Query(" select new br.com.telsanor.bi.apidashboardbi.module.home.type.ChartSalesByStoresResponseDto(   " +
        "   v.storeIdAtr,   " +
        "   v.storeNameAtr,    " +
        "    sum(v.pdvSaleValueMt),    " +
        "    sum(v.flexSaleValueMt)    " +
        "    ) " +
        " from SaleRtKpi v " +
        "   where  " +
        "   v.date = :date " +
        "   and v.organizationIdAtr = :organizationIdAtr" +
        " and v.storeIdAtr in (:storesId) " +
        " group by v.storeIdAtr, v.storeNameAtr " +
        " order by sum(v.pdvSaleValueMt) + sum(v.flexSaleValueMt) desc ")
    List<ChartSalesByStoresResponseDto> findChartSalesByStoresFilterStore(Date date, Long organizationIdAtr, List<Integer> storesId);

    /**
     * One row per date, labelled day/month/year without zero padding, so month 3 is written 3, not
     * 03; rows are ordered by the actual date, not by the label text, and the grouping also
     * includes weekDayAbbrev.
     */
    @Query(
        "select new br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodResponseDto( " +
            "   DAY(v.date) || '/' || MONTH(v.date) || '/' || YEAR(v.date) " +
            "   ," +
            "   sum(v.totalSaleValueMt)," +
            "   sum(v.totalProfitValueMt)," +
            "   sum(v.pdvSaleValueMt)," +
            "   sum(v.flexSaleValueMt)," +
            "   sum(v.saleDevValueMt), " +
            "   avg(v.averageTicketAtr), " +
            "   sum(v.amountClientMt), " +
            "   sum(v.descountValueMt),  " +
            "   sum(v.cancellationValueMt), " +
            "   sum(v.additionValueMt)  " +
            "    ) " +
            " from SaleRtKpi v " +
            "   where " +
            "   v.date >= :dateStart and v.date <= :dateEnd " +
            "       and v.organizationIdAtr = :organizationIdAtr " +
            "  and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId)) " +
            " group by v.date, v.weekDayAbbrev  order by v.date ")
    List<PeriodResponseDto> findPeriodAggregattionByDay(Date dateStart, Date dateEnd, Long organizationIdAtr, List<Integer> storesId);

    /**
     * Monthly buckets labelled year-month without padding, so month 3 gives a label ending in -3;
     * ordering by the numeric YEAR and MONTH puts month 10 after month 9, which sorting the text
     * label would not.
     */
    @Query(
        "select new br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodResponseDto( " +
            "   YEAR(v.date) || '-' || MONTH(v.date) " +
            "   ," +
            "   sum(v.totalSaleValueMt)," +
            "   sum(v.totalProfitValueMt)," +
            "   sum(v.pdvSaleValueMt)," +
            "   sum(v.flexSaleValueMt)," +
            "   sum(v.saleDevValueMt), " +
            "   avg(v.averageTicketAtr), " +
            "   sum(v.amountClientMt), " +
            "   sum(v.descountValueMt),  " +
            "   sum(v.cancellationValueMt), " +
            "   sum(v.additionValueMt)  " +
            "    ) " +
            " from SaleRtKpi v " +
            "   where " +
            "   v.date >= :dateStart and v.date <= :dateEnd " +
            "       and v.organizationIdAtr = :organizationIdAtr " +
            "   and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId)) " +
            " group by YEAR(v.date), MONTH(v.date) " +
            " order by YEAR(v.date), MONTH(v.date)  ")
    List<PeriodResponseDto> findPeriodAggregattionByMonth(Date dateStart, Date dateEnd, Long organizationIdAtr, List<Integer> storesId);

    /**
     * Yearly buckets labelled with the year cast to a string and ordered by year; averageTicketAtr
     * is again a plain mean of the row values.
     */
    @Query(
        "select new br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodResponseDto( " +
            "   cast(YEAR(v.date) as string) " +
            "   ," +
            "   sum(v.totalSaleValueMt)," +
            "   sum(v.totalProfitValueMt)," +
            "   sum(v.pdvSaleValueMt)," +
            "   sum(v.flexSaleValueMt)," +
            "   sum(v.saleDevValueMt), " +
            "   avg(v.averageTicketAtr), " +
            "   sum(v.amountClientMt), " +
            "   sum(v.descountValueMt),  " +
            "   sum(v.cancellationValueMt), " +
            "   sum(v.additionValueMt)  " +
            "    ) " +
            " from SaleRtKpi v " +
            "   where " +
            "   v.date >= :dateStart and v.date <= :dateEnd " +
            "       and v.organizationIdAtr = :organizationIdAtr " +
            "   and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId)) " +
            " group by YEAR(v.date) " +
            " order by YEAR(v.date)  ")
    List<PeriodResponseDto> findPeriodAggregattionByYear(Date dateStart, Date dateEnd, Long organizationIdAtr, List<Integer> storesId);

}
