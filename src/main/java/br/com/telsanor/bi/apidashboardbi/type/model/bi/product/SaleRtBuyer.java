/*
 * Maps sale summary rows per buyer to VENDA_RT_COMPRADOR, with the inherited goal, loss and offer
 * value columns.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi.product;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.hibernate.annotations.Comment;

/**
 * The index leads with organization, then DATA_COL and ATR_NRO_LOJA, which this class does not
 * declare and which reach the table through inheritance, so lookups filtering by organization and
 * date can use it.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "VENDA_RT_COMPRADOR",
        indexes = {
                @Index(columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_COMPRADOR", name = "FABRICANTE_DIA_LOJA_COMPRADOR")
        })
public class SaleRtBuyer extends BasicProductMetrics {

    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment("Id da oraganização")
    private Long organizationIdAtr;

    @Column(name = "ATR_NRO_COMPRADOR")
    @Comment("Indentificador único do comprador do produto.")
    private Integer buyerIdAtr;

    @Column(name = "ATR_NOME_COMPRADOR")
    @Comment("Nome do comprador do produto.")
    private String buyerNameAtr;

}
