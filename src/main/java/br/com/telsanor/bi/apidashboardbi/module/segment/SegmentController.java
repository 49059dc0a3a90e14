/*
 * Serves GET /api/segment, returning the segments for an optional organization by running the
 * organization permission check and then delegating to SegmentService, which reads them through
 * SaleRtKpiRepo.
 */
package br.com.telsanor.bi.apidashboardbi.module.segment;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Segmentos")
@RestController
@RequestMapping("/api/segment")
public class SegmentController {

    @Autowired
    private SegmentService segmentService;

    @GetMapping
    @ApiOperation("Buscar todos as lojas disponíveis.")
    public List<SegmentDto> findAll(@RequestParam(value = "organizationIdAtr", required = false) final Long organizationIdAtr) {
        // The check runs before the lookup and its return value is not used; organizationIdAtr may
        // be null because the parameter is optional.
        PermissionUtil.hasOrganizationPermission(organizationIdAtr);
        return this.segmentService.findAll(organizationIdAtr);
    }

}
