/*
 * Builds sales rows for a period report by choosing a repository query from the aggregation type
 * and widening the filter dates to whole days, months or years. Hour rows come from the hour
 * repository, while day, month and year rows come from the KPI repository. Every query is limited
 * to the organization id and to the store ids taken from PermissionUtil. Derived fields are then
 * set on each row in place, and the same list is returned.
 */
package br.com.telsanor.bi.apidashboardbi.module.period;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.DateUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.MathUtil;
import br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodAggregationType;
import br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodResponseDto;
import br.com.telsanor.bi.apidashboardbi.repository.bi.SaleRtHourRepo;
import br.com.telsanor.bi.apidashboardbi.repository.bi.SaleRtKpiRepo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PeriodService {

    private static final Logger log = LoggerFactory.getLogger(PeriodService.class);

    @Autowired
    private SaleRtKpiRepo saleRtKpiRepo;

    @Autowired
    private SaleRtHourRepo saleRtHourRepo;

    public List<PeriodResponseDto> processPeriod(final PeriodRequestDto filter) {
        // Store ids come from the permission context rather than the request, so every branch
        // filters by the same stores.
        final List<Integer> storesId = PermissionUtil.getStores();
        final List<PeriodResponseDto> result;
        if (PeriodAggregationType.HOUR.equals(filter.getAggregationType())) {
            // Hour aggregation reads only the start day; dateEnd is ignored in this branch.
            final Date dateStart = DateUtil.getStartOfDay(filter.getDateStart());
            result = saleRtHourRepo.findPeriodAggregattionByHour(dateStart, filter.getOrganizationIdAtr(), storesId);
        } else if (PeriodAggregationType.DAY.equals(filter.getAggregationType())) {
            final Date dateStart = DateUtil.getStartOfDay(filter.getDateStart());
            final Date dateEnd = DateUtil.getEndOfDay(filter.getDateEnd());
            result =
                    saleRtKpiRepo.findPeriodAggregattionByDay(dateStart, dateEnd, filter.getOrganizationIdAtr(),
                            storesId);
            // Day labels are parsed as dd/MM/yyyy and rewritten as dd/MM/yy.
            result.forEach(e -> {
                e.setLabelAggregation(formatLabelDay(e.getLabelAggregation()));
            });
        } else if (PeriodAggregationType.MONTH.equals(filter.getAggregationType())) {
            final Date dateStart = DateUtil.getStartOfMount(filter.getDateStart());
            final Date dateEnd = DateUtil.getEndOfMount(filter.getDateEnd());
            result =
                    saleRtKpiRepo.findPeriodAggregattionByMonth(dateStart, dateEnd, filter.getOrganizationIdAtr(),
                            storesId);
        } else {
            // Any other aggregation type, including null, lands in this year branch, because
            // equals on a constant is false for null.
            final Date dateStart = DateUtil.getStartOfYear(filter.getDateStart());
            final Date dateEnd = DateUtil.getEndOfYear(filter.getDateEnd());
            result =
                    saleRtKpiRepo.findPeriodAggregattionByYear(dateStart, dateEnd, filter.getOrganizationIdAtr(),
                            storesId);
        }

        // Starts from zero, so an empty result gives a zero sum and the loop below does nothing.
        // With rows of 30 and 70 the sum is 100, and each row's share is computed against 100.
        final BigDecimal sum = result.stream().map(PeriodResponseDto::getTotalSaleValueMt).reduce(BigDecimal.ZERO, BigDecimal::add);
        result.stream()
            .forEach(line -> {
                line.setTotalSaleValuePercentMt(MathUtil.percentOf(line.getTotalSaleValueMt(), sum));
                line.setCostValueMt(MathUtil.calculateCostValueMt(line.getTotalSaleValueMt(), line.getTotalProfitValueMt()));
                // Margin is profit as a percentage of the row's own sale value, not of the overall
                // sum.
                line.setTotalMarginMt(MathUtil.percentOf(line.getTotalProfitValueMt(), line.getTotalSaleValueMt()));
            });

        return result;
    }

    private String formatLabelDay(final String label) {
        final Date date = DateUtil.parseStringToDate(label, "dd/MM/yyyy");
        return DateUtil.formatDate(date, "dd/MM/yy");
    }
}
