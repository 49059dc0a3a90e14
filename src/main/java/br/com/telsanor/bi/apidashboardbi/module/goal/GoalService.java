/*
 * Builds the goal-screen response for one month. It picks a reference day, loads a limited number
 * of goal rows grouped either by buyer or by store, and turns each row into a grid item with
 * derived percentages. It then sums the items into totals and computes the overall margin figures
 * from the raw rows. processPeriod drives the whole flow, and getDate and fillBasicGoal are its
 * helpers.
 */
package br.com.telsanor.bi.apidashboardbi.module.goal;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.DateUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.MathUtil;
import br.com.telsanor.bi.apidashboardbi.module.goal.type.GoalAggregationType;
import br.com.telsanor.bi.apidashboardbi.module.goal.type.GoalRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.goal.type.GoalResponseDto;
import br.com.telsanor.bi.apidashboardbi.module.goal.type.GoalResponseItemDto;
import br.com.telsanor.bi.apidashboardbi.repository.bi.goal.GoalRtBuyerRepo;
import br.com.telsanor.bi.apidashboardbi.repository.bi.goal.GoalRtStoreRepo;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.goal.BasicGoal;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.goal.GoalRtBuyer;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.goal.GoalRtStore;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class GoalService {

    @Autowired
    private GoalRtBuyerRepo goalRtBuyerRepo;

    @Autowired
    private GoalRtStoreRepo goalRtStoreRepo;

    /**
     * Page size for both repository queries, read from the product.rank.page.limit property, so it
     * caps how many rows either grouping returns.
     */
    @Value("${product.rank.page.limit}")
    private Integer limitDefault;

    public GoalResponseDto processPeriod(GoalRequestDto filter) {
        // Only each item's id is passed on. An empty selection becomes null, which makes it the
        // same as sending no selection.
        List<Integer> itens = filter.getItens() != null && !filter.getItens().isEmpty() ? filter.getItens().stream().map(item -> item.getId()).collect(Collectors.toList()) : null;
        Date date = DateUtil.getStartOfDay(filter.getDate());
        Date now = new Date();
        // getDate can return a value that still carries the current time of day, so the next line
        // normalizes it again to the start of the day.
        date = getDate(date, now);
        date = DateUtil.getStartOfDay(date);

        GoalResponseDto response = new GoalResponseDto();
        response.setDataGridList(new ArrayList<>());
        List<? extends BasicGoal> linesResult;
        // Any aggregation type other than BUYERS, including null, takes the store path.
        if (filter.getAggregationType() == GoalAggregationType.BUYERS) {
            // The buyer branch passes the selected ids straight to the query, while the store
            // branch first runs them through PermissionUtil.
            List<GoalRtBuyer> lines = this.goalRtBuyerRepo.find(date, filter.getOrganizationIdAtr(), itens, Pageable.ofSize(this.limitDefault));

            for (GoalRtBuyer line : lines) {
                GoalResponseItemDto item = new GoalResponseItemDto();
                item.setId(line.getBuyerIdAtr());
                item.setLabel(line.getBuyerNameAtr());
                this.fillBasicGoal(line, item);
                response.getDataGridList().add(item);
            }
            linesResult = lines;
        } else {
            // Store ids go through PermissionUtil.processStoresFilterId before the query, so the
            // list actually used can differ from the one in the request.
            itens = PermissionUtil.processStoresFilterId(itens);

            List<GoalRtStore> lines = this.goalRtStoreRepo.find(date, filter.getOrganizationIdAtr(), itens, Pageable.ofSize(this.limitDefault));

            for (GoalRtStore line : lines) {
                GoalResponseItemDto item = new GoalResponseItemDto();
                item.setId(line.getStoreIdAtr());
                item.setLabel(line.getStoreNameAtr());
                this.fillBasicGoal(line, item);
                response.getDataGridList().add(item);
            }
            linesResult = lines;
        }

        // Goal, sale and trend totals are built by summing the grid items, each addition using
        // DECIMAL128 precision.
        for (GoalResponseItemDto item : response.getDataGridList()) {
            response.setSalesGoalValueMt(response.getSalesGoalValueMt().add(item.getSalesGoalValueMt(), MathContext.DECIMAL128));
            response.setTotalSaleValueMt(response.getTotalSaleValueMt().add(item.getTotalSaleValueMt(), MathContext.DECIMAL128));
            response.setSaleTrendValueMt(response.getSaleTrendValueMt().add(item.getSalesTrendValueMt(), MathContext.DECIMAL128));
        }
        // Achievement compares the summed trend with the summed goal, using MathUtil.percentOf.
        response.setSalesAchievementPercentMt(MathUtil.percentOf(response.getSaleTrendValueMt(), response.getSalesGoalValueMt()));

        BigDecimal sumProfit = BigDecimal.ZERO;
        BigDecimal sumSalesMark = BigDecimal.ZERO;
        BigDecimal sumGrossCost = BigDecimal.ZERO;
        // These sums read the raw rows because the grid items never receive profit or gross cost.
        for (BasicGoal lineItemDb : linesResult) {
            sumProfit = sumProfit.add(lineItemDb.getTotalProfitValueMt(), MathContext.DECIMAL128);
            // Each line's markdown goal percent is weighted by its sales goal. The sum is divided
            // below by the total goal, giving a weighted average. Example: goals 100 and 300 with
            // percents 10 and 20 give (1000 + 6000) / 400 = 17.5. A zero total goal leaves it null.
            sumSalesMark = sumSalesMark.add(lineItemDb.getSalesGoalValueMt().multiply(lineItemDb.getMarkDownGoalPercentMt(), MathContext.DECIMAL128));
            sumGrossCost = sumGrossCost.add(lineItemDb.getGrossCostValueMt(), MathContext.DECIMAL128);
        }

        // With no rows, the margin and markdown fields keep whatever the new response holds, and
        // nothing is sorted.
        if (!linesResult.isEmpty()) {
            response.setTotalMarginPercentMt(MathUtil.percentOf(sumProfit, response.getTotalSaleValueMt()));
            // The weighted sum is divided only by a goal total that is neither null nor zero,
            // which avoids a division by zero.
            response.setTotalMarginGoalPercentMt(MathUtil.isNullOrZero(response.getSalesGoalValueMt()) ? null : sumSalesMark.divide(response.getSalesGoalValueMt(), MathContext.DECIMAL128));
            // Markdown compares sales minus gross cost with sales. Example: sales of 1000 and a
            // cost of 700 give 300 against 1000.
            response.setMarkDownPercentMt(MathUtil.percentOf(response.getTotalSaleValueMt().subtract(sumGrossCost, MathContext.DECIMAL128), response.getTotalSaleValueMt()));
            // Sorting by id replaces the order the repository returned, and it happens only after
            // the totals have been computed.
            response.getDataGridList().sort(Comparator.comparing(GoalResponseItemDto::getId));
        }
        return response;
    }

    /**
     * If the requested date falls in the same year and month as now, the reference day is
     * yesterday. Otherwise it is DateUtil.getEndOfMount of the requested date, so a past month is
     * read at its last day.
     */
    private static Date getDate(Date date, Date now) {
        if (DateUtil.getYearOfDate(now).equals(DateUtil.getYearOfDate(date)) && DateUtil.getMonthOfDate(now).equals(DateUtil.getMonthOfDate(date))) {
            return DateUtil.addDay(now, -1);
        } else {
            return DateUtil.getEndOfMount(date);
        }
    }

    /**
     * Copies the stored goal, sale, trend and margin-goal values from the row and derives that
     * row's achievement, margin and markdown percentages, using the same formulas as the totals.
     */
    private void fillBasicGoal(BasicGoal line, GoalResponseItemDto item) {
        item.setSalesGoalValueMt(line.getSalesGoalValueMt());
        item.setTotalSaleValueMt(line.getTotalSaleValueMt());
        item.setSalesTrendValueMt(line.getSalesTrendValueMt());
        item.setTotalMarginGoalPercentMt(line.getTotalMarginGoalPercentMt());
        item.setSalesAchievementPercentMt(MathUtil.percentOf(line.getSalesTrendValueMt(), line.getSalesGoalValueMt()));
        item.setTotalMarginPercentMt(MathUtil.percentOf(line.getTotalProfitValueMt(), line.getTotalSaleValueMt()));
        // Example: sales of 500 and a gross cost of 400 give a difference of 100, which is then
        // compared with the 500.
        BigDecimal dif = line.getTotalSaleValueMt().subtract(line.getGrossCostValueMt(), MathContext.DECIMAL128);
        item.setMarkDownPercentMt(MathUtil.percentOf(dif, line.getTotalSaleValueMt()));
    }

}
