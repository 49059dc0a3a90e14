/*
 * Builds a one-day PDV report: it checks store access, asks SaleRtPdvRepo for the store's rows
 * within the hour window, capped by a configured limit and with orderBy passed along, then fills
 * each row's share of the total. getOrderByValue picks the share's metric from the same orderBy
 * that goes to the query, so the query and the percentages follow one metric.
 */
package br.com.telsanor.bi.apidashboardbi.module.pdv;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.DateUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.MathUtil;
import br.com.telsanor.bi.apidashboardbi.module.pdv.type.PdvOrderByType;
import br.com.telsanor.bi.apidashboardbi.module.pdv.type.PdvRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.pdv.type.PdvResponseDto;
import br.com.telsanor.bi.apidashboardbi.repository.bi.SaleRtPdvRepo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class PdvService {

  /**
   * Row cap passed to every query, read from the product.rank.page.limit property.
   */
  @Value("${product.rank.page.limit}")
  private Integer limitDefaut;

  @Autowired
  private SaleRtPdvRepo saleRtPdvRepo;

  public List<PdvResponseDto> processPeriod(PdvRequestDto filter) {

    // The filter must carry a non-null store, since getStore().getId() is dereferenced here and
    // again in the query.
    PermissionUtil.verifyAccess(filter.getStore().getId());

    // Only the day of filter.getDate() counts here; the hour bounds reach the query separately as
    // startHour and endHour.
    Date dateStart = DateUtil.getStartOfDay(filter.getDate());
    List<PdvResponseDto> result = saleRtPdvRepo.findPeriodLimit(dateStart, filter.getStartHour(), filter.getEndHour(), filter.getOrganizationIdAtr(),
        filter.getStore().getId(), limitDefaut, filter.getOrderBy());

    // The sum is of the metric chosen by orderBy, so the shares add up to 100. An empty result
    // gives ZERO, and the loop below then does nothing.
    BigDecimal sum = result.stream()
        .map(x -> getOrderByValue(filter.getOrderBy(), x))
        .reduce(BigDecimal.ZERO, BigDecimal::add);

    // Each row's percentMt is its metric over the sum, e.g. values 30 and 10 give a sum of 40,
    // then percentOf(30, 40) and percentOf(10, 40); when every value is zero, percentOf receives a
    // zero sum.
    result.stream().forEach(line -> line.setPercentMt(MathUtil.percentOf(getOrderByValue(filter.getOrderBy(), line), sum)));

    return result;
  }

  /**
   * Any orderBy not listed, including null, takes the sale value.
   */
  private BigDecimal getOrderByValue(PdvOrderByType orderBy, PdvResponseDto line) {
    if (orderBy == PdvOrderByType.ADDITION) {
      return line.getAdditionValueMt();
    } else if (orderBy == PdvOrderByType.BIPS) {
      // The count fields are Long and valueOf unboxes them, so rows must carry non-null counts
      // when this metric is chosen.
      return BigDecimal.valueOf(line.getBipsAmountMt());
    } else if (orderBy == PdvOrderByType.CANCELLATION) {
      return line.getCancellationValueMt();
    } else if (orderBy == PdvOrderByType.COUPON) {
      return BigDecimal.valueOf(line.getCouponAmountMt());
    } else if (orderBy == PdvOrderByType.DESCOUNT) {
      return line.getDescountValueMt();
    }
    return line.getTotalSaleValueMt();
  }

}
