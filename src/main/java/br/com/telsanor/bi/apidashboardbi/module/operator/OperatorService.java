/*
 * Builds the operator ranking. It resolves the store ids through PermissionUtil, picks a result
 * limit and adjusts both dates with DateUtil. It then has the repository return rows ordered by
 * the master metric, sums that metric over the returned rows and sets each row's percentage of
 * that sum. The only state is the configured default limit and the injected repository.
 */
package br.com.telsanor.bi.apidashboardbi.module.operator;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.DateUtil;
import br.com.telsanor.bi.apidashboardbi.infra.util.MathUtil;
import br.com.telsanor.bi.apidashboardbi.module.operator.type.OperatorOrderByType;
import br.com.telsanor.bi.apidashboardbi.module.operator.type.OperatorRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.operator.type.OperatorResponseDto;
import br.com.telsanor.bi.apidashboardbi.repository.bi.SaleRtOperatorRepo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class OperatorService {

  private static final Logger log = LoggerFactory.getLogger(OperatorService.class);

  /**
   * Fallback row count read from the product.rank.page.limit property, used when the request gives
   * no usable limit.
   */
  @Value("${product.rank.page.limit}")
  private Integer limitDefaut;

  @Autowired
  private SaleRtOperatorRepo saleRtOperatorRepo;


  public List<OperatorResponseDto> processPeriod(OperatorRequestDto filter) {
    List<Integer> storesId = PermissionUtil.processStoresFilterId(filter.getStoreIds());

    // A null or zero resultLimit takes the configured default, while any other value, including a
    // negative one, is passed to the query unchanged: null gives limitDefaut, 5 gives 5.
    Integer limit = filter.getResultLimit() == null || filter.getResultLimit() == 0 ? limitDefaut : filter.getResultLimit();

    // These DateUtil-adjusted bounds, not the raw request dates, go to the repository and into the
    // error log.
    Date dateStart = DateUtil.getStartOfDay(filter.getDateStart());
    Date dateEnd = DateUtil.getEndOfDay(filter.getDateEnd());
    
    try {
      List<OperatorResponseDto> result = saleRtOperatorRepo.findPeriodLimit(dateStart, dateEnd, filter.getOrganizationIdAtr(), storesId, limit, filter.getMasterMetric());
      
      // The sum covers only the rows already cut by the limit, so percentages are shares of the
      // returned top rows. For example, values 60, 30 and 10 give a sum of 100, and each row gets
      // MathUtil.percentOf(value, 100). A null metric makes every value zero.
      BigDecimal sum = result.stream().map(x -> getCurrentValue(filter.getMasterMetric(), x)).reduce(BigDecimal.ZERO, BigDecimal::add);
      // This needs a second pass because every row's percentage depends on the sum, which is only
      // complete after the first pass.
      result.stream().forEach(line -> calculeCurrentPercentMt(filter.getMasterMetric(), line, sum));
      return result;
    } catch(Exception e) {
      log.error("Erro ao processar período da tela de operador. Data início|fim : " + DateUtil.formatDateToLabel(dateStart) + "|" + DateUtil.formatDateToLabel(dateEnd) , e);
      throw e;
    }
  }
  
  /**
   * Branches on the same metrics as getCurrentValue, so the numerator matches what was summed. A
   * null type matches no branch and leaves currentPercentMt unset.
   */
  private void calculeCurrentPercentMt( OperatorOrderByType type, OperatorResponseDto item, BigDecimal sum) {
    if (type == OperatorOrderByType.SALE) {
      item.setCurrentPercentMt(MathUtil.percentOf(item.getTotalSaleValueMt(), sum));
    } else if (type == OperatorOrderByType.CANCELLATION){
      item.setCurrentPercentMt(MathUtil.percentOf(item.getCancellationValueMt(), sum));
    } else if (type == OperatorOrderByType.DESCOUNT){
      item.setCurrentPercentMt(MathUtil.percentOf(item.getDescountValueMt(), sum));
    }else if (type == OperatorOrderByType.COUPON){
      item.setCurrentPercentMt(MathUtil.percentOf(item.getCouponValueMt(), sum));
    }
  }
  
  /**
   * Picks the row field for the metric being summed. A null type yields zero, so it adds nothing
   * to the sum.
   */
  private BigDecimal getCurrentValue( OperatorOrderByType type, OperatorResponseDto item) {
    if (type == OperatorOrderByType.SALE) {
      return item.getTotalSaleValueMt();
    } else if (type == OperatorOrderByType.CANCELLATION){
      return item.getCancellationValueMt();
    } else if (type == OperatorOrderByType.DESCOUNT){
      return item.getDescountValueMt();
    } else if (type == OperatorOrderByType.COUPON){
      return item.getCouponValueMt();
    }
    return BigDecimal.ZERO;
  }


}
