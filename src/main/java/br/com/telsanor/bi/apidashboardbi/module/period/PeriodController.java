/*
 * Exposes a POST endpoint under /api/period that takes a period filter as the request body. It
 * runs the organization permission check for the filter's organization id and then passes the
 * filter to PeriodService. The aggregated rows the service returns become the response.
 */
package br.com.telsanor.bi.apidashboardbi.module.period;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.period.type.PeriodResponseDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Funcionalidades da tela de períodos.")
@RestController
@RequestMapping("/api/period")
public class PeriodController {

    @Autowired
    private PeriodService periodService;

    @PostMapping(value = "/process-period")
    @ApiOperation(value = "Busca os dados agrupados por hora, dia, mês e ano, com filtro por data. Valores dos filtros : HOUR, DAY, MONTH, YEAR")
    public List<PeriodResponseDto> processPeriod(@RequestBody final PeriodRequestDto filter) {
        // Runs before the service call, so the organization id is checked before any sales data is
        // queried.
        PermissionUtil.hasOrganizationPermission(filter.getOrganizationIdAtr());
        return periodService.processPeriod(filter);
    }
}
