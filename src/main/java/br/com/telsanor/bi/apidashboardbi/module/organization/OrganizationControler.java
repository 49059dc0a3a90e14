/*
 * Exposes a GET endpoint at /api/organization, documented for Swagger under the Organizações tag,
 * that returns every organization by delegating straight to OrganizationService.
 */
package br.com.telsanor.bi.apidashboardbi.module.organization;

import br.com.telsanor.bi.apidashboardbi.type.model.app.Organization;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Organizações")
@RestController
@RequestMapping("/api/organization")
public class OrganizationControler {

    /**
     * Field-injected by Spring; the controller keeps no other state.
     */
    @Autowired
    private OrganizationService organizationService;

    @GetMapping
    @ApiOperation("Buscar todos as oraganizações.")
    public List<Organization> findAll() {
        // Spring serializes the service's list unchanged as the response body.
        return organizationService.findAll();
    }
}
