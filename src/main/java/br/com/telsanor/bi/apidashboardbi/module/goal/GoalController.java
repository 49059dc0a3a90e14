/*
 * Exposes POST /api/goal/process-period. It reads the goal-screen filter from the JSON body, runs
 * the organization permission check on the filter's organization id, and then passes the whole
 * filter to GoalService.processPeriod, returning that result unchanged.
 */
package br.com.telsanor.bi.apidashboardbi.module.goal;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.module.goal.type.GoalRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.goal.type.GoalResponseDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Metas")
@RestController
@RequestMapping("/api/goal")
public class GoalController {

    private static final Logger log = LoggerFactory.getLogger(GoalController.class);

    @Autowired
    private GoalService goalService;

    @PostMapping("/process-period")
    @ApiOperation("Busca os dados que são exibidos na tela de metas.")
    public GoalResponseDto processPeriod(@RequestBody GoalRequestDto filter) {
        // Reading the organization id dereferences the body. The permission check comes before any
        // data is loaded, so the service only runs once the check has returned.
        PermissionUtil.hasOrganizationPermission(filter.getOrganizationIdAtr());
        return this.goalService.processPeriod(filter);
    }

}
