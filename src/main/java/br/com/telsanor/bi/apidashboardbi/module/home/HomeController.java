/*
 * Exposes the home dashboard as POST endpoints under /api/home, and each takes a
 * PeriodValueRequestDto as its body. Every endpoint first passes the request's organization id to
 * PermissionUtil.hasOrganizationPermission and then hands the whole request to one HomeService
 * method. There are four: day totals, month totals, hourly sales lines and sales per store. The
 * per-store result keeps the order the service query gives it.
 */
package br.com.telsanor.bi.apidashboardbi.module.home;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.module.home.type.ChartHourlySalesResponseDto;
import br.com.telsanor.bi.apidashboardbi.module.home.type.ChartSalesByStoresResponseDto;
import br.com.telsanor.bi.apidashboardbi.module.home.type.PeriodValueRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.home.type.PeriodValueResponseDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Home")
@RestController
@RequestMapping("/api/home")
public class HomeController {

    private static final Logger log = LoggerFactory.getLogger(HomeController.class);

    @Autowired
    private HomeService homeService;

    @PostMapping("/process-period-day")
    @ApiOperation(value = "Buscar os valores de um dia, filtrando pelo dia e pela lista de lojas e lista de segmentos.")
    public PeriodValueResponseDto processPeriodDay(@RequestBody PeriodValueRequestDto request) {

        // The organization check comes before logging and before any query, so it covers
        // everything the service reads for this request.
        PermissionUtil.hasOrganizationPermission(request.getOrganizationIdAtr());

        // The whole request is logged through its toString, so the log carries the date, stores
        // and segments that were asked for.
        log.info("Home request- orgId :  {} Request : {}",request.getOrganizationIdAtr(), request);
        return homeService.processDay(request);
    }

    @PostMapping("/process-period-month")
    @ApiOperation(value = "Buscar os valores de um mês, filtrando pelo mês e pela lista de lojas e lista de segmentos.")
    public PeriodValueResponseDto processPeriodMonth(@RequestBody PeriodValueRequestDto request) {

        PermissionUtil.hasOrganizationPermission(request.getOrganizationIdAtr());

        // String concatenation builds the message even when the info level is off, unlike the
        // placeholder form used in processPeriodDay.
        log.info("Home request Month : " + request);
        return homeService.processMonth(request);
    }

    @PostMapping("/chart-hourly-sales")
    @ApiOperation(value = "Buscar os dados para o gráfico de linha agrupado por hora do dia, com as seguintes linhas : venda pdv, venda real, venda total mesmo dia e hora do mês passado, venda total do ano passado com mesmo mês, dia e hora.")
    public ChartHourlySalesResponseDto chartHourlySales(@RequestBody PeriodValueRequestDto request) {

        PermissionUtil.hasOrganizationPermission(request.getOrganizationIdAtr());

        // This endpoint logs nothing and returns the hourly lists exactly as the service builds
        // them.
        return homeService.chartHourlySales(request);
    }

    @PostMapping("/chart-sales-by-stores")
    @ApiOperation(value = "Buscar os dados para o gráfico de barra agrupado por lojas, com as seguintes linhas : venda pdv, venda real.")
    public List<ChartSalesByStoresResponseDto> chartSalesByStores(@RequestBody PeriodValueRequestDto request) {

        PermissionUtil.hasOrganizationPermission(request.getOrganizationIdAtr());

        // Stores arrive sorted by combined PDV and flex sales, highest first, because the service
        // query orders them that way.
        return homeService.chartSalesByStores(request);
    }



}
