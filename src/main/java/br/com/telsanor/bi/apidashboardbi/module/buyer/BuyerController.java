/*
 * Serves GET /api/buyer, which returns the buyer list from GoalRtBuyerRepo for an optional
 * organization id after the organization permission check has run.
 */
package br.com.telsanor.bi.apidashboardbi.module.buyer;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.module.buyer.type.BuyerDto;
import br.com.telsanor.bi.apidashboardbi.repository.bi.goal.GoalRtBuyerRepo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Comprador")
@RestController
@RequestMapping("/api/buyer")
public class BuyerController {

    @Autowired
    private GoalRtBuyerRepo goalRtBuyerRepo;

    @GetMapping
    @ApiOperation("Buscar todos os compradores.")
    public List<BuyerDto> findAll(
            @RequestParam(value = "organizationIdAtr", required = false) Long organizationIdAtr
    ) {
        // The check runs before the query and gets the same id, which is null when the parameter
        // is left out.
        PermissionUtil.hasOrganizationPermission(organizationIdAtr);
        return this.goalRtBuyerRepo.findBuyers(organizationIdAtr);
    }
}
