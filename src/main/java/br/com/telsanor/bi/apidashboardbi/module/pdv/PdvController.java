/*
 * Exposes a POST endpoint that takes a PdvRequestDto body, runs an organization check through
 * PermissionUtil, then hands the filter to PdvService and returns its per-PDV rows as they come
 * back.
 */
package br.com.telsanor.bi.apidashboardbi.module.pdv;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.module.pdv.type.PdvRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.pdv.type.PdvResponseDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Pdv")
@RestController
@RequestMapping("/api/pdv")
public class PdvController {

  @Autowired
  private PdvService pdvService;

  @PostMapping("/process-period")
  @ApiOperation("Busca os dados agrupados por PDV e com filtro por data e lojas, com limite de quantidade de dados. \n Tipo de valores para ordenar o resultado : 'VALUE', 'PDV_VALUE'.")
  public List<PdvResponseDto> processPeriod(@RequestBody PdvRequestDto filter) {
    // The organization check comes before the service call; PdvService.processPeriod then adds its
    // own store-level check.
    PermissionUtil.hasOrganizationPermission(filter.getOrganizationIdAtr());
    return pdvService.processPeriod(filter);
  }

}
