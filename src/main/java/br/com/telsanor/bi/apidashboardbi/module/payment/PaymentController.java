package br.com.telsanor.bi.apidashboardbi.module.payment;

import br.com.telsanor.bi.apidashboardbi.infra.auth.PermissionUtil;
import br.com.telsanor.bi.apidashboardbi.module.payment.type.PaymentRequestDto;
import br.com.telsanor.bi.apidashboardbi.module.payment.type.PaymentResponseDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "Formas de pagamento")
@RestController
@RequestMapping("/api/payment")
public class PaymentController {

    @Autowired
    private PaymentService paymentService;

    @PostMapping("/process-period")
    @ApiOperation("Busca os dados agrupados por finalizadora, operações especiais ou forma de venda, com filtro por data e lojas." +
            " Valores dos filtros de agregação : FINALIZADORA, SPECIAL_OPERATIONS, FORM_OF_SALE")
    public List<PaymentResponseDto> processPeriod(@RequestBody PaymentRequestDto filter) {
        // The result of the check is ignored, so it can stop a request only by throwing, and it
        // does so before the service runs.
        PermissionUtil.hasOrganizationPermission(filter.getOrganizationIdAtr());
        return paymentService.processPeriod(filter);
    }
}
