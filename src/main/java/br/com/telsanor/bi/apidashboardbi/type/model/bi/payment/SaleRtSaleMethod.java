/*
 * Maps rows of VENDA_RT_FORMA_VENDA the same way, attaching an organization and a sale-method id
 * and name to the inherited BasicMetrics columns.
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

@Entity
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "VENDA_RT_FORMA_VENDA", indexes = @Index(
        name = "FORM_VEND_DIA_LOJA_ATR_VENDA",
        columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_FORMA_VENDA"))
public class SaleRtSaleMethod extends BasicMetrics {

    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment(value = "Id da oraganização")
    private Long organizationIdAtr;
    @Column(name = "ATR_NRO_FORMA_VENDA")
    @Comment(value = "Indentificador único da forma de pagamento.")
    private Integer saleMethodIdAtr;
    @Column(name = "ATR_NOME_FORMA_VENDA")
    @Comment(value = "Descrição da forma de pagamento.")
    private String saleMethodNameAtr;

}
