/*
 * Exposes one POST endpoint that returns per-operator figures for a date range, a set of stores
 * and a result limit, ordered by a chosen metric. It checks the organization named in the request
 * body before handing the whole filter to OperatorService.
 */
package br.com.telsanor.bi.apidashboardbi.module.operator;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.module.operator.type.OperatorRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.operator.type.OperatorResponseDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Operadores")
@RestController
@RequestMapping("/api/operator")
public class OperatorController {

  @Autowired
  private OperatorService operatorService;

  @PostMapping("/process-period")
  @ApiOperation("Busca os dados agrupados por operadores e com filtro por data e lojas, limite de resultados. " + 
  "\n Métrica que ordenará os resultados :  'SALE', 'CANCELLATION', 'DESCOUNT' "
  )
  public List<OperatorResponseDto> processPeriod(@RequestBody OperatorRequestDto filter) {
    // Runs before the service call, so the organization id taken from the request body goes
    // through PermissionUtil before any query for it is made.
    PermissionUtil.hasOrganizationPermission(filter.getOrganizationIdAtr());
    return operatorService.processPeriod(filter);
  }


}
