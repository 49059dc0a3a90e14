/*
 * Reads hourly SaleRtHour rows and sums them per hour of one day, building result DTOs with JPQL
 * constructor expressions. The store and segment filters are optional: a null list makes the
 * coalesce test true and skips that filter. Named parameters are matched to the method parameter
 * names, since no @Param is given, so renaming a parameter breaks its binding.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi;

import br.com.telsanor.bi.apidashboardbi.module.home.type.SaleRtHourGroup;
import br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.SaleRtHour;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SaleRtHourRepo extends JpaRepository<SaleRtHour, Long>  {

    /**
     * With the date fixed, grouping by date and hour gives one row per hour in ascending hour
     * order; beyond the date, only the optional store and segment lists narrow the rows.
     */
    @Query(" select new br.com.telsanor.bi.apidashboardbi.module.home.type.SaleRtHourGroup( " +
        "   v.hourAtr,  " +
        "   sum(v.totalSaleValueMt),  " +
        "   sum(v.pdvSaleValueMt),  " +
        "   sum(v.flexSaleValueMt)   " +
        "   )   " +
        "from SaleRtHour v " +
        "   where " +
        "   v.date = :date " +
        "   and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId)) " +
        "  and (coalesce(:segmentsId, NULL) is null  or v.segmentNro in (:segmentsId))" +
        " group by v.date, v.hourAtr " +
        " order by v.date, v.hourAtr")
    List<SaleRtHourGroup> findHour(Date date, List<Integer> storesId, List<Long> segmentsId);

    /**
     * The hour is cast to a string to fill the DTO's label argument; averageTicketAtr is averaged
     * over rows, so rows of 10 and 20 give 15 whatever their client counts.
     */
    @Query("select new br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodResponseDto( " +
        "  cast(v.hourAtr as string),   " +
        "  sum(v.totalSaleValueMt),   " +
        "    sum(v.totalProfitValueMt),   " +
        "    sum(v.pdvSaleValueMt),    " +
        "    sum(v.flexSaleValueMt),    " +
        "    sum(v.saleDevValueMt),    " +
        "    avg(v.averageTicketAtr),    " +
        "    sum(v.amountClientMt),    " +
        "    sum(v.descountValueMt), " +
        "  sum(v.cancellationValueMt), " +
        "  sum(v.additionValueMt)    " +
        "    ) " +
        " from SaleRtHour v " +
        "   where  " +
        "      v.date = :date " +
        "       and v.organizationIdAtr = :organizationIdAtr " +
        "  and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId)) " +
        "  group by v.date, v.hourAtr " +
        "  order by v.date, v.hourAtr")
    List<PeriodResponseDto> findPeriodAggregattionByHour(Date date, Long organizationIdAtr, List<Integer> storesId);

}
