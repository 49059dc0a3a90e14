/*
 * Maps one row of VENDA_RT_OPERADOR as a JPA entity, tying operator id, operator name and a coupon
 * count to an organization alongside the BasicMetrics values. The index ends with
 * ATR_NRO_OPERADOR, so lookups by organization, DATA_COL and store can also narrow to one
 * operator.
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
 * Only the four fields below take part in equals and hashCode.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "VENDA_RT_OPERADOR", indexes = {
        @Index(
                columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_OPERADOR",
                name = "OPERADOR_DIA_LOJA_OPERADOR")
})
public class SaleRtOperator extends BasicMetrics {

    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment("Id da oraganização")
    private Long organizationIdAtr;

    @Column(name = "ATR_NRO_OPERADOR")
    @Comment("Indentificador único do operador.")
    private Integer operatorIdAtr;

    @Column(name = "ATR_NOME_OPERADOR")
    @Comment("Nome do operador do produto.")
    private String operatorNameAtr;

    // Held as an Integer count, as its column comment says.
    @Column(name = "MT_VLR_CUPOM")
    @Comment("Quantidade de cupom.")
    private Integer couponValueMt;

}
