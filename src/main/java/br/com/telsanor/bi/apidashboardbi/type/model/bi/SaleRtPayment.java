/*
 * Maps one row of VENDA_RT_CONDICAO_PGTO as a JPA entity, giving the organization and payment
 * condition name for the BasicMetrics values; the index ends with the payment condition column.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.Comment;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * equals and hashCode use only the two fields declared here.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "VENDA_RT_CONDICAO_PGTO", indexes = {
        @Index(
                columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_CONDICAO_PGTO",
                name = "CONDICAO_PGTO_DIA_LOJA_ATR_CONDICAO_PGTO")
})
public class SaleRtPayment extends BasicMetrics {

    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment("Id da oraganização")
    private Long organizationIdAtr;

    // Stored by name, so each distinct string is a separate condition.
    @Column(name = "ATR_CONDICAO_PGTO")
    @Comment("Nome da forma de pagamento.")
    private String paymentMethodNameAtr;

}
