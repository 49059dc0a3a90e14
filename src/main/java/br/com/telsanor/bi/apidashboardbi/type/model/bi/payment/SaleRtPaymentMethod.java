/*
 * Maps rows of VENDA_RT_FORMA_PAGAMENTO to a JPA entity that adds organization and payment-method
 * attributes to the metrics inherited from BasicMetrics, with Lombok generating the accessors.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi.payment;

import br.com.telsanor.bi.apidashboardbi.type.model.bi.BasicMetrics;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.hibernate.annotations.Comment;

/**
 * With callSuper false, equals and hashCode compare only the three fields declared below, so two
 * rows that differ only in their inherited metrics count as equal.
 */
@Entity
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "VENDA_RT_FORMA_PAGAMENTO",
        indexes = @Index(
                name = "FORM_PAG_DIA_LOJA_ATR_PAG",
                columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_FORMA_PAGAMENTO"))
public class SaleRtPaymentMethod extends BasicMetrics {

    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment(value = "Id da oraganização")
    private Long organizationIdAtr;
    @Column(name = "ATR_NRO_FORMA_PAGAMENTO")
    @Comment(value = "Indentificador único da forma de pagamento.")
    private Integer paymentMethodIdAtr;
    @Column(name = "ATR_NOME_FORMA_PAGAMENTO")
    @Comment(value = "Descrição da forma de pagamento.")
    private String paymentMethodNameAtr;

}
