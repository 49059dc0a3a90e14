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

  @Value("${product.rank.page.limit}")
  private Integer limitDefaut;

  @Autowired
  private SaleRtPdvRepo saleRtPdvRepo;

  /**
   * Returns at most limitDefaut rows and fills percentMt on each row from the metric chosen by
   * orderBy.
   */
  public List<PdvResponseDto> processPeriod(PdvRequestDto filter) {

    // The store is required, since its id is read here and passed to the query.
    PermissionUtil.verifyAccess(filter.getStore().getId());

    // Only the day of the given date is used; the hour window is passed separately as startHour
    // and endHour.
    Date dateStart = DateUtil.getStartOfDay(filter.getDate());
    List<PdvResponseDto> result = saleRtPdvRepo.findPeriodLimit(dateStart, filter.getStartHour(), filter.getEndHour(), filter.getOrganizationIdAtr(),
        filter.getStore().getId(), limitDefaut, filter.getOrderBy());

    // The sum is always of totalSaleValueMt, whatever orderBy is. An empty result gives ZERO, and
    // the loop below then does nothing.
    BigDecimal sum = result.stream()
        .map(x -> x.getTotalSaleValueMt())
        .reduce(BigDecimal.ZERO, BigDecimal::add);

    result.stream().forEach(line -> {
      BigDecimal orderByValue;
      if (filter.getOrderBy() == PdvOrderByType.ADDITION) {
        orderByValue = line.getAdditionValueMt();
      } else if (filter.getOrderBy() == PdvOrderByType.BIPS) {
        orderByValue = BigDecimal.valueOf(line.getBipsAmountMt());
      } else if (filter.getOrderBy() == PdvOrderByType.CANCELLATION) {
        orderByValue = line.getCancellationValueMt();
      } else if (filter.getOrderBy() == PdvOrderByType.COUPON) {
        orderByValue = BigDecimal.valueOf(line.getCouponAmountMt());
      } else if (filter.getOrderBy() == PdvOrderByType.DESCOUNT) {
        orderByValue = line.getDescountValueMt();
      } else {
        orderByValue = line.getTotalSaleValueMt();
      }
      line.setPercentMt(MathUtil.percentOf(orderByValue, sum));
    });

    return result;
  }

}
