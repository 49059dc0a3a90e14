/*
 * Request body for the period endpoint: aggregation level, date range and organization id, with
 * Lombok generating accessors, builder and constructors.
 */
package br.com.telsanor.bi.apidashboardbi.module.period.type;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class PeriodRequestDto {
    private PeriodAggregationType aggregationType;
    private Date dateStart;
    private Date dateEnd;
    private Long organizationIdAtr;
}
