/*
 * Builds a ranked payment breakdown for a date range and compares each row with the same range one
 * year earlier. processPeriod resolves the permitted stores, widens the dates to whole days, then
 * picks one of three repositories by aggregation type. That repository returns the capped current
 * rows, whose ids then restrict a second query for the reference period. Rows are enriched in
 * place with share, cost and reference figures before being returned.
 */
package br.com.telsanor.bi.apidashboardbi.module.payment;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.DateUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.MathUtil;
import br.com.telsanor.bi.apidashboardbi.module.payment.type.PaymentAggregationType;
import br.com.telsanor.bi.apidashboardbi.module.payment.type.PaymentRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.payment.type.PaymentResponseDto;
import br.com.telsanor.bi.apidashboardbi.repository.bi.payment.SaleRtPaymentMethodRepo;
import br.com.telsanor.bi.apidashboardbi.repository.bi.payment.SaleRtSaleMethodRepo;
import br.com.telsanor.bi.apidashboardbi.repository.bi.payment.SaleRtSpecialOperationsRepo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class PaymentService {

    private static final Logger log = LoggerFactory.getLogger( PaymentService.class);

    /**
     * Row cap for every current-period query, read from the product.rank.page.limit property and
     * shared by all aggregation types.
     */
    @Value("${product.rank.page.limit}")
    private Integer limitDefault;
    @Autowired private SaleRtPaymentMethodRepo saleRtPaymentMethodRepo;
    @Autowired private SaleRtSaleMethodRepo saleRtSaleMethodRepo;
    @Autowired private SaleRtSpecialOperationsRepo saleRtSpecialOperationsRepo;

    public List<PaymentResponseDto> processPeriod(final PaymentRequestDto filter) {

        // Store ids derived from the requested stores by PermissionUtil; every repository query
        // below uses this list.
        final List<Integer> storesId = PermissionUtil.processStoresFilter(filter.getStores());

        // The start moves to the beginning of its day and the end to the end of its day, so a
        // one-date range covers that whole day.
        final Date dateStart = DateUtil.getStartOfDay(filter.getDateStart());
        final Date dateEnd = DateUtil.getEndOfDay(filter.getDateEnd());

        // Same period one year earlier, used as reference
        final Date dateStartRef = DateUtil.getStartOfDay(DateUtil.addYear(filter.getDateStart(), -1));
        final Date dateEndRef = DateUtil.getEndOfDay(DateUtil.addYear(filter.getDateEnd(), -1));

        final List<PaymentResponseDto> result;
        final List<Object[]> ref;


        // Because equals is called on the constant, a null aggregation type falls through to the
        // last branch instead of throwing.
        if (PaymentAggregationType.FORM_OF_SALE.equals(filter.getAggregationType())) {
            result = saleRtSaleMethodRepo.findPeriodLimit(
                    dateStart, dateEnd, filter.getOrganizationIdAtr(), storesId, limitDefault);

            // The reference query is limited to these ids, so only rows in the current list get
            // comparison data.
            final List<Integer> ids = result.stream()
                    .map(PaymentResponseDto::getId).collect(Collectors.toList());

            ref = saleRtSaleMethodRepo
                    .findPeriodRef(dateStartRef, dateEndRef, filter.getOrganizationIdAtr(), storesId, ids);
        } else if (PaymentAggregationType.SPECIAL_OPERATIONS.equals(filter.getAggregationType())) {
            result = saleRtSpecialOperationsRepo.findPeriodLimit(
                    dateStart, dateEnd, filter.getOrganizationIdAtr(), storesId, limitDefault);

            final List<Integer> ids = result.stream()
                    .map(PaymentResponseDto::getId).collect(Collectors.toList());

            ref = saleRtSpecialOperationsRepo
                    .findPeriodRef(dateStartRef, dateEndRef, filter.getOrganizationIdAtr(), storesId, ids);
        } else {
            // FINALIZADORA, a null type or any other value uses the payment-method repository.
            result = saleRtPaymentMethodRepo.findPeriodLimit(
                    dateStart, dateEnd, filter.getOrganizationIdAtr(), storesId, limitDefault);

            final List<Integer> ids = result.stream()
                    .map(PaymentResponseDto::getId).collect(Collectors.toList());

            ref = saleRtPaymentMethodRepo
                    .findPeriodRef(dateStartRef, dateEndRef, filter.getOrganizationIdAtr(), storesId, ids);
        }

        // Keyed by column 0 as an Integer id; Collectors.toMap throws IllegalStateException if two
        // reference rows share an id.
        final Map<Integer, Object[]> mapRef = ref.stream()
                .collect(Collectors.toMap(objects -> (Integer)objects[0], Function.identity()));

        // Totals only the returned rows; an empty result yields BigDecimal.ZERO. With rows of 300
        // and 100, each share is computed against 400.
        final BigDecimal sum = result.stream()
                .map(PaymentResponseDto::getTotalSaleValueMt)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        result.forEach(line -> {
            line.setTotalSalePercentMt(MathUtil.percentOf(line.getTotalSaleValueMt(), sum));
            line.setTotalCostValueMt(
                    MathUtil.calculateCostValueMt(line.getTotalSaleValueMt(), line.getTotalProfitValueMt()));

            // A row without a reference match keeps its reference fields as they were; a match
            // supplies the year-earlier value from column 1 and its percentage difference.
            final Object[] o = mapRef.get(line.getId());
            if (o != null) {
                line.setTotalSaleValueRefMt((BigDecimal) o[1]);
                line.setTotalSalePercentRefMt(
                        MathUtil.percentDifOf(line.getTotalSaleValueRefMt(), line.getTotalSaleValueMt()));
            }
        });

        return result;
    }
}
