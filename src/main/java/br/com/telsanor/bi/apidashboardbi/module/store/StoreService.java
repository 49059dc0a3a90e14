/*
 * Builds store data from SaleRtKpiRepo, passing listed stores through PermissionUtil.verifyStores.
 * processPeriod reads per-store totals for the requested days and the same days one year earlier.
 * It joins the two by store id and fills the derived fields of each row in place.
 */
package br.com.telsanor.bi.apidashboardbi.module.store;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.DateUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.MathUtil;
import br.com.telsanor.bi.apidashboardbi.module.segment.SegmentDto;
import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto;
import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreResponseDto;
import br.com.telsanor.bi.apidashboardbi.repository.bi.SaleRtKpiRepo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StoreService {
    private static final Logger log = LoggerFactory.getLogger(StoreService.class);

    @Autowired
    SaleRtKpiRepo saleRtKpiRepo;

    public List<StoreDto> findAll(final Long organizationIdAtr) {
        final List<StoreDto> result = saleRtKpiRepo.findStores(organizationIdAtr);
        PermissionUtil.verifyStores(result);
        return result;
    }

    public List<StoreResponseDto> processPeriod(final StoreRequestDto filter) {

        List<Integer> storesId = PermissionUtil.processStoresFilter(filter.getStores());

        // A missing or empty segment list becomes null, not an empty list, so the repository
        // receives null in both cases.
        List<Long> segmentsId = (filter.getSegments() != null && !filter.getSegments().isEmpty()) ?
                filter.getSegments().stream().map(SegmentDto::getId).collect(Collectors.toList()) : null;

        Date dateStart = DateUtil.getStartOfDay(filter.getDateStart());
        Date dateEnd = DateUtil.getEndOfDay(filter.getDateEnd());

        List<StoreResponseDto> result = saleRtKpiRepo.findPeriodByStore(dateStart, dateEnd, filter.getOrganizationIdAtr(), storesId, segmentsId);

        Date dateStartRef = DateUtil.addYear(dateStart, -1);
        Date dateEndRef = DateUtil.addYear(dateEnd, -1);
        // Unlike the current-period query, this one is not given storesId, and rows for stores
        // absent from result are never looked up.
        List<Object[]> resultRef = saleRtKpiRepo.findSaleGroupByStore(dateStartRef, dateEndRef, filter.getOrganizationIdAtr(), segmentsId);

        // Rows are keyed by the Integer in column 0, and Collectors.toMap throws
        // IllegalStateException if two rows share a store id.
        Map<Integer, Object[]> mapRefValues = resultRef.stream().collect(Collectors.toMap(objects -> (Integer) objects[0], o -> o));

        // The sum starts from BigDecimal.ZERO, so an empty result gives zero, and every line's
        // sale value must be non-null or add throws. For example, stores with 300 and 700 sum to
        // 1000, so the first store gets percentOf(300, 1000).
        BigDecimal sum = result.stream().map(StoreResponseDto::getTotalSaleValueMt).reduce(BigDecimal.ZERO, BigDecimal::add);

        result.forEach(line -> {
            line.setTotalSalePercentMt(MathUtil.percentOf(line.getTotalSaleValueMt(), sum));
            line.setTotalMarginMt(MathUtil.percentOf(line.getTotalProfitValueMt(), line.getTotalSaleValueMt()));
            line.setCostValueMt(MathUtil.calculateCostValueMt(line.getTotalSaleValueMt(), line.getTotalProfitValueMt()));

            Object[] refValues = mapRefValues.get(line.getStore().getId());

            // A store with no row for the year before keeps its reference fields unset, and this
            // return ends only this lambda call, not the loop.
            if (refValues == null)
                return;

            // Column 2 of a reference row holds the sale value and column 3 holds the profit
            // value, and both are cast to BigDecimal.
            BigDecimal totalSaleValueRefMt = (BigDecimal) refValues[2];
            line.setTotalSaleValueRefMt(totalSaleValueRefMt);
            line.setTotalSalePercentRefMt(MathUtil.percentDifOf(totalSaleValueRefMt, line.getTotalSaleValueMt()));

            BigDecimal totalProfitValueRefMt = (BigDecimal) refValues[3];
            line.setTotalProfitValueRefMt(totalProfitValueRefMt);
            line.setTotalMarginRefMt(MathUtil.percentOf(totalProfitValueRefMt, totalSaleValueRefMt));

        });

        return result;
    }
}
