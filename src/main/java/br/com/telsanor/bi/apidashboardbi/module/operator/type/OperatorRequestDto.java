/*
 * Request body for the operator endpoint. resultLimit null or 0 means the configured default,
 * masterMetric orders the rows and picks the percentage base, and organizationIdAtr is
 * permission-checked.
 */
package br.com.telsanor.bi.apidashboardbi.module.operator.type;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class OperatorRequestDto {

  private Date dateStart;
  private Date dateEnd;
  private List<Integer> storeIds;
  private Integer resultLimit;
  private OperatorOrderByType masterMetric;
  private Long organizationIdAtr;

}
