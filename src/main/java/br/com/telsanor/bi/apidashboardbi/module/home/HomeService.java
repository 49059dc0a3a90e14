/*
 * Computes the home dashboard figures from the SaleRtKpi and hourly sale data. processDay and
 * processMonth each run one aggregate JPQL query for the requested period and one for the same
 * period a year earlier. processPeriod then fills the current period's percentages and builds the
 * reference block that compares the two. chartHourlySales reads hourly groups from SaleRtHourRepo
 * for the day, a month earlier and a year earlier, and chartSalesByStores groups the day's KPI
 * rows by store. In every query a store or segment filter is added only when its list is non-null
 * and non-empty.
 */
package br.com.telsanor.bi.apidashboardbi.module.home;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.DateUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.MathUtil;
import br.com.telsanor.bi.apidashboardbi.module.home.type.ChartHourlySalesResponseDto;
import br.com.telsanor.bi.apidashboardbi.module.home.type.ChartSalesByStoresResponseDto;
import br.com.telsanor.bi.apidashboardbi.module.home.type.PeriodRefDto;
import br.com.telsanor.bi.apidashboardbi.module.home.type.PeriodValueDto;
import br.com.telsanor.bi.apidashboardbi.module.home.type.PeriodValueRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.home.type.PeriodValueResponseDto;
import br.com.telsanor.bi.apidashboardbi.module.home.type.SaleRtHourGroup;
import br.com.telsanor.bi.apidashboardbi.repository.bi.SaleRtHourRepo;
import br.com.telsanor.bi.apidashboardbi.repository.bi.SaleRtKpiRepo;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class HomeService {

    private static final Logger log = LoggerFactory.getLogger(HomeService.class);

    @Autowired
    private SaleRtKpiRepo saleRtKpiRepo;

    @Autowired
    private SaleRtHourRepo saleRtHoraRepo;

    @Autowired
    private EntityManager entityManager;

    public PeriodValueResponseDto processMonth(PeriodValueRequestDto filter) {

        // The requested stores go through PermissionUtil.processStoresFilter; when it returns null
        // or an empty list, findOneMonth applies no store restriction.
        List<Integer> storesId = PermissionUtil.processStoresFilter(filter.getStores());
        // An absent or empty segment list becomes null, which means all segments. Otherwise each
        // segment id becomes a Long to match segmentNro in the query.
        List<Long> segmentsId = (filter.getSegments() != null && !filter.getSegments().isEmpty() ?
                filter.getSegments().stream().map(item -> item.getId().longValue()).collect(java.util.stream.Collectors.toList()) : null);

        // The end bound is taken from the requested date itself, not from the last day of the
        // month, so the month figure stops at the requested day.
        Date dateStart = DateUtil.getStartOfMount(filter.getDate());
        Date dateEnd = DateUtil.getEndOfDay(filter.getDate());
        log.info("Busca mês. início : '" + DateUtil.formatDateTimeToLabel(dateStart) + "' fim : '" + DateUtil.formatDateTimeToLabel(dateEnd) + "'");

        log.info("dateStart Month : {}, dateEnd: {}, storesId: {}, segmentsId: {}",  dateStart, dateEnd, storesId, segmentsId);
        PeriodValueDto period = findOneMonth(dateStart, dateEnd, filter.getOrganizationIdAtr(), storesId, segmentsId);
        // The label is the start date in two-digit month, slash, two-digit year form.
        period.setLabel(DateUtil.formatDate(dateStart, "MM/yy"));

        // Both bounds move back one year, so the reference covers the same stretch of days in the
        // previous year.
        Date dateStartRef = DateUtil.addYear(dateStart, -1);
        Date dateEndRef = DateUtil.addYear(dateEnd, -1);
        log.info("Busca mês ref. Fim : '" + DateUtil.formatDateTimeToLabel(dateStartRef) + "' fim : '" + DateUtil.formatDateTimeToLabel(dateEndRef) + "'");

        PeriodValueDto periodRef = findOneMonth(dateStartRef, dateEndRef, filter.getOrganizationIdAtr(), storesId, segmentsId);
        periodRef.setLabel(DateUtil.formatDate(dateStartRef, "MM/yy"));

        // Argument order matters: the reference period comes first and the current period second.
        return processPeriod(periodRef, period);
    }

    /**
     * Sums the money and client columns and averages the two average columns over all KPI rows in
     * the range, returning a single PeriodValueDto built by a JPQL constructor expression.
     */
    private PeriodValueDto findOneMonth(Date dateStart, Date dateEnd, Long organizationIdAtr, List<Integer> storesId, List<Long> segmentsId) {
        StringBuilder hql = new StringBuilder(
                " select " +
                        " new br.com.telsanor.bi.apidashboardbi.module.home.type.PeriodValueDto(" +
                        "   sum(v.totalSaleValueMt), " +
                        "   sum(v.pdvSaleValueMt), " +
                        "    sum(v.flexSaleValueMt), " +
                        "    sum(v.totalProfitValueMt), " +
                        "    sum(v.amountClientMt), " +
                        "    avg(v.averageTicketAtr), " +
                        "    avg(v.averageSaleMt), " +
                        "    sum(v.lossValueMt), " +
                        "    sum(v.lossGoalValueMt), " +
                        "    sum(v.saleDevValueMt), " +
                        "    sum(v.cancellationValueMt), " +
                        "    sum(v.descountValueMt)" +
                        "    ) " +
                        " from SaleRtKpi v " +
                        "   where " +
                        "   v.date >= :dateStart and " +
                        " v.date <= :dateEnd " +
                        "   and v.organizationIdAtr = :organizationIdAtr ");

        // Each optional clause added here has a matching setParameter below under the same
        // condition. If the two fall out of step, JPA rejects the query for an unbound or unknown
        // parameter.
        if (storesId != null && !storesId.isEmpty()) {
            hql.append(" and v.storeIdAtr in (:storesId) ");
        }
        if (segmentsId != null && !segmentsId.isEmpty()) {
            hql.append(" and v.segmentNro in (:segmentsId) ");
        }
        // Grouping by year and month gives one row per calendar month in the range; with both
        // bounds in the same month there is only one row.
        hql.append(" group by year(v.date), month(v.date)");
        TypedQuery<PeriodValueDto> query = entityManager.createQuery(hql.toString(), PeriodValueDto.class);
        query.setParameter("dateStart", dateStart);
        query.setParameter("dateEnd", dateEnd);
        query.setParameter("organizationIdAtr", organizationIdAtr);
        if (storesId != null && !storesId.isEmpty()) {
            query.setParameter("storesId", storesId);
        }
        if (segmentsId != null && !segmentsId.isEmpty()) {
            query.setParameter("segmentsId", segmentsId);
        }
        List<PeriodValueDto> result = query.getResultList();
        log.info("Result month : {}", result.size());
        // With no matching rows the builder returns an empty DTO, so callers always get an object
        // they can label.
        if (result.isEmpty()) {
            return PeriodValueDto.builder().build();
        } else {
            return result.get(0);
        }
    }


    /**
     * Day version of processMonth: it compares one day with the same day a year earlier, using the
     * same store and segment filters.
     */
    public PeriodValueResponseDto processDay(PeriodValueRequestDto filter) {
        List<Integer> storesId = PermissionUtil.processStoresFilter(filter.getStores());
        List<Long> segmentsId = (filter.getSegments() != null && !filter.getSegments().isEmpty() ?
                filter.getSegments().stream().map(item -> item.getId().longValue()).collect(java.util.stream.Collectors.toList()) : null);

        // The date is cut to the start of the day because findOneDay matches v.date by equality,
        // and any time part would match no rows.
        Date date = DateUtil.getStartOfDay(filter.getDate());
        log.info("DAY  - date: {}, storesId: {}, segmentsId: {}", date, storesId, segmentsId);
        PeriodValueDto periodDay = findOneDay(date, filter.getOrganizationIdAtr(), storesId, segmentsId);
        periodDay.setLabel(DateUtil.formatDateToLabel(date));

        Date dateRef = DateUtil.addYear(date, -1);
        // The reference day keeps the start-of-day time, since only the year is moved back.
        PeriodValueDto periodRef = findOneDay(dateRef, filter.getOrganizationIdAtr(), storesId, segmentsId);
        periodRef.setLabel(DateUtil.formatDateToLabel(dateRef));

        return processPeriod(periodRef, periodDay);
    }

    /**
     * Same aggregates as findOneMonth, but restricted to one exact date instead of a range.
     */
    private PeriodValueDto findOneDay(Date date, Long organizationIdAtr, List<Integer> storesId, List<Long> segmentsId) {
        StringBuilder hql = new StringBuilder(
                " select" +
                        " new br.com.telsanor.bi.apidashboardbi.module.home.type.PeriodValueDto(" +
                        "   sum(v.totalSaleValueMt), " +
                        "   sum(v.pdvSaleValueMt), " +
                        "    sum(v.flexSaleValueMt), " +
                        "    sum(v.totalProfitValueMt), " +
                        "    sum(v.amountClientMt), " +
                        "    avg(v.averageTicketAtr), " +
                        "    avg(v.averageSaleMt), " +
                        "    sum(v.lossValueMt), " +
                        "    sum(v.lossGoalValueMt), " +
                        "    sum(v.saleDevValueMt), " +
                        "    sum(v.cancellationValueMt), " +
                        "    sum(v.descountValueMt)" +
                        "    ) " +
                        " from SaleRtKpi v " +
                        "   where " +
                        "   v.date = :date " +
                        "   and v.organizationIdAtr = :organizationIdAtr ");
        if (storesId != null && !storesId.isEmpty()) {
            hql.append(" and v.storeIdAtr in (:storesId) ");
        }
        if (segmentsId != null && !segmentsId.isEmpty()) {
            hql.append(" and v.segmentNro in (:segmentsId) ");
        }

        // v.date is fixed by the where clause, so this grouping yields at most one row.
        hql.append(" group by v.date");
        TypedQuery<PeriodValueDto> query = entityManager.createQuery(hql.toString(), PeriodValueDto.class);
        query.setParameter("date", date);
        query.setParameter("organizationIdAtr", organizationIdAtr);
        if (storesId != null && !storesId.isEmpty()) {
            query.setParameter("storesId", storesId);
        }
        if (segmentsId != null && !segmentsId.isEmpty()) {
            query.setParameter("segmentsId", segmentsId);
        }
        List<PeriodValueDto> result = query.getResultList();
        if (result.isEmpty()) {
            return PeriodValueDto.builder().build();
        } else {
            return result.get(0);
        }
    }


    /**
     * Merges the two periods into the response: the current values with their percentages, plus a
     * reference block that holds the earlier values and how the current ones differ from them.
     */
    private PeriodValueResponseDto processPeriod(
            PeriodValueDto periodRef,
            PeriodValueDto periodValue) {

        // The percentages are computed only for the current period, and its object is changed in
        // place before it goes into the response.
        calculatePercentages(periodValue);

        // Each percentDifOf call takes the reference value first and the current value second.
        // totalProfitPercentRefMt is different: it is the reference period's own profit as a share
        // of its own sales.
        PeriodRefDto ref = periodRef == null ? new PeriodRefDto() :
                PeriodRefDto.builder()
                        .label(periodRef.getLabel())
                        // total_sale_value_mt
                        .totalSaleValueMt(periodRef.getTotalSaleValueMt())
                        .totalSalePercentRefMt(MathUtil.percentDifOf(periodRef.getTotalSaleValueMt(), periodValue.getTotalSaleValueMt()))
                        // total_profit_value_mt
                        .totalProfitValueMt(periodRef.getTotalProfitValueMt())
                        .totalProfitPercentRefMt(MathUtil.percentOf(periodRef.getTotalProfitValueMt(), periodRef.getTotalSaleValueMt()))
                        // amount_client_mt
                        .amountClientMt(periodRef.getAmountClientMt())
                        .amountClientPercentRef(MathUtil.percentDifOf(periodRef.getAmountClientMt(), periodValue.getAmountClientMt()))
                        // average_ticket_atr
                        .averageTicketAtr(periodRef.getAverageTicketAtr())
                        .averageTicketPercentRef(MathUtil.percentDifOf(periodRef.getAverageTicketAtr(), periodValue.getAverageTicketAtr()))
                        //average_sale_mt
                        .averageSalePercentRef(MathUtil.percentDifOf(periodRef.getAverageSaleMt(), periodValue.getAverageSaleMt()))
                        .build();


        // The current period is returned under value and the comparison under ref.
        return PeriodValueResponseDto.builder()
                .value(periodValue)
                .ref(ref)
                .build();
    }

    /**
     * Each percentage is the ratio of one amount to totalSaleValueMt, as computed by
     * MathUtil.percentOf, so all of them share that one denominator. How a zero or missing total
     * is handled depends on MathUtil.
     */
    public void calculatePercentages(PeriodValueDto periodValue) {
        // pdv_sale_percent_mt
        periodValue.setPdvSalePercentMt(MathUtil.percentOf(periodValue.getPdvSaleValueMt(), periodValue.getTotalSaleValueMt()));
        // flex_sale_percent_mt
        periodValue.setFlexSalePercentMt(MathUtil.percentOf(periodValue.getFlexSaleValueMt(), periodValue.getTotalSaleValueMt()));
        // total_margin_mt
        periodValue.setTotalMarginMt(MathUtil.percentOf(periodValue.getTotalProfitValueMt(), periodValue.getTotalSaleValueMt()));
        // loss_value_percent_mt
        periodValue.setLossValuePercentMt(MathUtil.percentOf(periodValue.getLossValueMt(), periodValue.getTotalSaleValueMt()));
        // loss_goal_value_percent_mt
        periodValue.setLossGoalValuePercentMt(MathUtil.percentOf(periodValue.getLossGoalValueMt(), periodValue.getTotalSaleValueMt()));
        // sale_dev_value_percent_mt
        periodValue.setSaleDevValuePercentMt(MathUtil.percentOf(periodValue.getSaleDevValueMt(), periodValue.getTotalSaleValueMt()));
        // cancellation_value_percent_mt
        periodValue.setCancellationValuePercentMt(MathUtil.percentOf(periodValue.getCancellationValueMt(), periodValue.getTotalSaleValueMt()));
        // descount_percent_mt
        periodValue.setDescountPercentMt(MathUtil.percentOf(periodValue.getDescountValueMt(), periodValue.getTotalSaleValueMt()));

    }

    /**
     * Builds the hourly line chart for one day from three findHour calls: the requested day, the
     * same day a month earlier and the same day a year earlier.
     */
    public ChartHourlySalesResponseDto chartHourlySales(PeriodValueRequestDto filter) {
        List<Integer> storesId = PermissionUtil.processStoresFilter(filter.getStores());
        // Unlike the day and month methods, segment ids are collected here without longValue,
        // straight from getId.
        List<Long> segmentsId = (filter.getSegments() != null && !filter.getSegments().isEmpty() ?
                filter.getSegments().stream().map(item -> item.getId()).collect(java.util.stream.Collectors.toList()) : null);

        Date date = DateUtil.getStartOfDay(filter.getDate());

        // All three calls receive the same start-of-day date, shifted by DateUtil, and the same
        // store and segment filters.
        List<SaleRtHourGroup> resultToday = this.saleRtHoraRepo.findHour(date, storesId, segmentsId);
        List<SaleRtHourGroup> resultPreviousMonthSales = this.saleRtHoraRepo.findHour(DateUtil.addMonth(date, -1), storesId, segmentsId);
        List<SaleRtHourGroup> resultPreviousYearSales = this.saleRtHoraRepo.findHour(DateUtil.addYear(date, -1), storesId, segmentsId);

        // Only hoursList carries hour labels, and it comes from today's rows. The previous-month
        // and previous-year lists line up with it by position alone, so the chart holds together
        // only if each findHour result lists the same hours in the same order.
        return ChartHourlySalesResponseDto.builder()
                .hoursList(resultToday.stream().map(item -> item.getHourAtr()).collect(Collectors.toList()))
                .directSalesList(resultToday.stream().map(item -> item.getFlexSaleValueMt()).collect(Collectors.toList()))
                .pdvSalesList(resultToday.stream().map(item -> item.getPdvSaleValueMt()).collect(Collectors.toList()))
                .previousMonthSalesList(resultPreviousMonthSales.stream().map(item -> item.getTotalSaleValueMt()).collect(Collectors.toList()))
                .previousYearSalesList(resultPreviousYearSales.stream().map(item -> item.getTotalSaleValueMt()).collect(Collectors.toList()))
                .build();
    }

    /**
     * Bar chart data for one day: the filters are normalised as in the other methods, and the
     * query is left to findChartSalesByStores.
     */
    public List<ChartSalesByStoresResponseDto> chartSalesByStores(PeriodValueRequestDto filter) {
        List<Integer> storesId = PermissionUtil.processStoresFilter(filter.getStores());
        List<Long> segmentsId = (filter.getSegments() != null && !filter.getSegments().isEmpty() ?
                filter.getSegments().stream().map(item -> item.getId()).collect(java.util.stream.Collectors.toList()) : null);

        // The day is cut to its start because the query below compares v.date by equality.
        Date date = DateUtil.getStartOfDay(filter.getDate());

        return findChartSalesByStores(date, filter.getOrganizationIdAtr(), storesId, segmentsId);

    }

    /**
     * Returns one row per store with its summed PDV and flex sales for the day.
     */
    private List<ChartSalesByStoresResponseDto> findChartSalesByStores(Date date, Long organizationIdAtr, List<Integer> storesId, List<Long> segmentsId) {
        StringBuilder hql = new StringBuilder(
                " select" +
                        " new br.com.telsanor.bi.apidashboardbi.module.home.type.ChartSalesByStoresResponseDto(" +
                        "    v.storeIdAtr, " +
                        "   v.storeNameAtr, " +
                        "    sum(v.pdvSaleValueMt), " +
                        "    sum(v.flexSaleValueMt) " +
                        "    ) " +
                        " from SaleRtKpi v " +
                        "   where " +
                        "  v.date = :date " +
                        "   and v.organizationIdAtr = :organizationIdAtr ");

        if (storesId != null && !storesId.isEmpty()) {
            hql.append(" and v.storeIdAtr in (:storesId) ");
        }
        if (segmentsId != null && !segmentsId.isEmpty()) {
            hql.append(" and v.segmentNro in (:segmentsId) ");
        }
        // Stores are ordered by PDV plus flex sales, highest first. For example, a store with 100
        // PDV and 50 flex (total 150) comes before one with 120 PDV and 0 flex (total 120).
        hql.append(" group by v.storeIdAtr, v.storeNameAtr  order by sum(v.pdvSaleValueMt) + sum(v.flexSaleValueMt) desc ");


        TypedQuery<ChartSalesByStoresResponseDto> query = entityManager.createQuery(hql.toString(), ChartSalesByStoresResponseDto.class);
        query.setParameter("date", date);
        query.setParameter("organizationIdAtr", organizationIdAtr);

        // These parameters are bound only when their clauses were appended above, and the two sets
        // of conditions have to stay identical.
        if (storesId != null && !storesId.isEmpty()) {
            query.setParameter("storesId", storesId);
        }
        if (segmentsId != null && !segmentsId.isEmpty()) {
            query.setParameter("segmentsId", segmentsId);
        }

        return query.getResultList();
    }
}
