/*
 * Exposes two POST endpoints that read a ProductMovementRequestDto from the JSON body and return
 * lists of ProductMovementResponseDto from ProductMovementService. Before delegating, each handler
 * settles the organization: a supplied id is first handed to PermissionUtil's organization check,
 * and a missing one is replaced with Organization.ID_MM. The service therefore always receives a
 * non-null organization id.
 */
package br.com.telsanor.bi.apidashboardbi.module.productmovement;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Organization;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Movimentação de produto")
@RestController
@RequestMapping("/api/product-movement")
public class ProductMovementController {

    @Autowired
    private ProductMovementService productMovementService;

    /**
     * Groups sales rows for the period by the dimension named in aggregationType.
     */
    @PostMapping("/process-period")
    @ApiOperation("Busca os dados agrupados por departamento, grupo, marca, fabricante e com filtro por data." +
            " Valores dos filtros de agregação : DEPARTMENT, GROUPS, BRAND, BUYERS")
    public List<ProductMovementResponseDto> processPeriod(@RequestBody ProductMovementRequestDto filter) {
        // The value returned by the permission check is not used here.
        if (filter.getOrganizationIdAtr() != null) {
            PermissionUtil.hasOrganizationPermission(filter.getOrganizationIdAtr());
        } else {
            // The filter is changed in place, so the service sees the default organization id as
            // if the client had sent it.
            filter.setOrganizationIdAtr(Organization.ID_MM);
        }
        return productMovementService.processPeriod(filter);
    }

    /**
     * Lists product-level rows inside one aggregation entry, chosen by idAggregation and
     * aggregationType.
     */
    @PostMapping("/products")
    @ApiOperation(value = "")
    public List<ProductMovementResponseDto> findProducts(@RequestBody ProductMovementRequestDto filter) {
        if (filter.getOrganizationIdAtr() != null) {
            PermissionUtil.hasOrganizationPermission(filter.getOrganizationIdAtr());
        } else {
            filter.setOrganizationIdAtr(Organization.ID_MM);
        }
        return productMovementService.findProducts(filter);
    }
}
