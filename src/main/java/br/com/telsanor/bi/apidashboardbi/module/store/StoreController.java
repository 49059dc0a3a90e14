/*
 * Exposes two store endpoints under /api/store: a GET that lists stores for an optional
 * organization, and a POST that takes a filter body and returns per-store figures for a period.
 * Each one runs the organization permission check on the requested organization before delegating
 * to StoreService.
 */
package br.com.telsanor.bi.apidashboardbi.module.store;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreDto;
import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.store.type.StoreResponseDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Lojas")
@RestController
@RequestMapping("/api/store")
public class StoreController {

    @Autowired
    private StoreService storeService;

    @GetMapping
    @ApiOperation("Buscar todos as lojas disponíveis.")
    public List<StoreDto> findAll(@RequestParam(value = "organizationIdAtr", required = false) final Long organizationIdAtr) {
        // organizationIdAtr is optional, so the check may receive null.
        PermissionUtil.hasOrganizationPermission(organizationIdAtr);
        return this.storeService.findAll(organizationIdAtr);
    }

    @PostMapping("/process-period")
    @ApiOperation("Busca os dados que são exibidos na dela de Lojas/Unidades")
    public List<StoreResponseDto> processPeriod(@RequestBody StoreRequestDto filter) {
        // Here the organization id comes from the request body rather than a query parameter, and
        // the body must be present because filter is dereferenced before the service call.
        PermissionUtil.hasOrganizationPermission(filter.getOrganizationIdAtr());
        return this.storeService.processPeriod(filter);
    }
}
