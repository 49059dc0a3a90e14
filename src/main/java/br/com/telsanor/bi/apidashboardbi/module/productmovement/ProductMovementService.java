/*
 * Runs the product-movement queries behind both controller endpoints. Each query first resolves
 * stores through PermissionUtil, widens the dates to whole days and picks a row limit. It then
 * calls the repository for the requested dimension, or the product repository, which returns
 * response rows. Finally calcResult fills in the derived cost, share, margin and goal fields on
 * those rows.
 */
package br.com.telsanor.bi.apidashboardbi.module.productmovement;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.DateUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.MathUtil;
import br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementAggregationType;
import br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto;
import br.com.telsanor.bi.apidashboardbi.repository.bi.product.SaleRtBrandBuyerRepo;
import br.com.telsanor.bi.apidashboardbi.repository.bi.product.SaleRtBrandRepo;
import br.com.telsanor.bi.apidashboardbi.repository.bi.product.SaleRtDepartamentRepo;
import br.com.telsanor.bi.apidashboardbi.repository.bi.product.SaleRtGroupRepo;
import br.com.telsanor.bi.apidashboardbi.repository.bi.product.SaleRtProductRepo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ProductMovementService {

    /**
     * Default row cap, read from the product.rank.page.limit property, used whenever the request
     * has no resultLimit.
     */
    @Value("${product.rank.page.limit}")
    private Integer limit;

    @Autowired
    private SaleRtBrandBuyerRepo saleRtBrandBuyerRepo;

    @Autowired
    private SaleRtBrandRepo saleRtBrandRepo;

    @Autowired
    private SaleRtDepartamentRepo saleRtDepartamentRepo;

    @Autowired
    private SaleRtGroupRepo saleRtGroupRepo;

    @Autowired
    private SaleRtProductRepo saleRtProductRepo;

    public List<ProductMovementResponseDto> processPeriod(final ProductMovementRequestDto filter) {
        // The stores filter goes through PermissionUtil, and the resulting ids are sent to the
        // query.
        List<Integer> storesId = PermissionUtil.processStoresFilter(filter.getStores());
        // Start is moved to the start of its day and end to the end of its day, so both dates are
        // included in the range.
        Date dateStart = DateUtil.getStartOfDay(filter.getDateStart());
        Date dateEnd = DateUtil.getEndOfDay(filter.getDateEnd());
        Integer limitR;
        if(filter.getResultLimit() == null){
            limitR = limit;
        } else {
            limitR = filter.getResultLimit();
        }
        List<ProductMovementResponseDto> result;
        // equals is called on the constant, so a null aggregationType causes no exception. Any
        // value other than BRAND, BUYERS or DEPARTMENT, null included, falls through to the group
        // query.
        if (ProductMovementAggregationType.BRAND.equals(filter.getAggregationType())) {
            result = this.saleRtBrandRepo.findPeriodAggregattionByProductBrandLimit(
                    dateStart, dateEnd, filter.getOrganizationIdAtr(), storesId, limitR);
        } else if (ProductMovementAggregationType.BUYERS.equals(filter.getAggregationType())) {
            result = this.saleRtBrandBuyerRepo.findPeriodAggregattionByBuyerLimit(
                    dateStart, dateEnd, filter.getOrganizationIdAtr(), storesId, limitR);
        } else if (ProductMovementAggregationType.DEPARTMENT.equals(filter.getAggregationType())) {
            result = this.saleRtDepartamentRepo.findPeriodAggregattionByDepartmentLimit(
                    dateStart, dateEnd, filter.getOrganizationIdAtr(), storesId, limitR);
        } else {
            result = this.saleRtGroupRepo.findPeriodAggregattionByGroupsLimit(
                    dateStart, dateEnd, filter.getOrganizationIdAtr(), storesId, limitR);
        }
        calcResult(result);
        return result;
    }

    /**
     * Fills each row's derived fields in place. For example, rows with sales of 100 and 300 give a
     * sum of 400, which becomes the denominator of every row's sale share. An empty list gives a
     * sum of zero and leaves nothing to update.
     */
    private static void calcResult(List<ProductMovementResponseDto> result) {
        // BigDecimal.add throws on null, so every row must carry a non-null totalSaleValueMt.
        BigDecimal sum = result.stream().map(x -> x.getTotalSaleValueMt()).reduce(BigDecimal.ZERO, BigDecimal::add);
        result.stream().forEach(line -> {
            line.setCostValueMt(MathUtil.calculateCostValueMt(line.getTotalSaleValueMt(), line.getTotalProfitValueMt()));
            line.setTotalSalePercentMt(MathUtil.percentOf(line.getTotalSaleValueMt(), sum));
            // Margin is profit measured against the row's own sales, not against the total.
            line.setTotalMarginMt(MathUtil.percentOf(line.getTotalProfitValueMt(), line.getTotalSaleValueMt()));
            line.setGoalPercentMt(MathUtil.percentDifOf(line.getTotalProfitValueMt(), line.getGoalValueMt()));
            line.setLossGoalValuePercentMt(MathUtil.percentDifOf(line.getLossValueMt(), line.getLossGoalValueMt()));
        });
    }

    /**
     * Unlike processPeriod, aggregationType goes straight to the repository, which then reads
     * idAggregation as an id in that dimension.
     */
    public List<ProductMovementResponseDto> findProducts(final ProductMovementRequestDto filter) {
        List<Integer> storesId = PermissionUtil.processStoresFilter(filter.getStores());
        Date dateStart = DateUtil.getStartOfDay(filter.getDateStart());
        Date dateEnd = DateUtil.getEndOfDay(filter.getDateEnd());
        Integer limitR;
        if(filter.getResultLimit() == null){
            limitR = limit;
        } else {
            limitR = filter.getResultLimit();
        }
        List<ProductMovementResponseDto> result = this.saleRtProductRepo.findByAggregattionLimit(
                dateStart, dateEnd, filter.getOrganizationIdAtr(),
                storesId, filter.getIdAggregation().intValue(), filter.getAggregationType(), limitR);
        calcResult(result);
        return result;
    }
}
