/*
 * Pairs a period's value with its reference, as two nested objects assembled through Lombok's
 * builder.
 */
package br.com.telsanor.bi.apidashboardbi.module.home.type;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PeriodValueResponseDto {
    private PeriodValueDto value;
    private PeriodRefDto ref;
}
