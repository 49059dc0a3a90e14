/*
 * Maps sale summary rows per product group to VENDA_RT_GRUPO, with the inherited goal, loss and
 * offer value columns.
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
 * As in the other summaries, equals and hashCode ignore inherited fields and compare only
 * organizationIdAtr, groupsIdAtr and groupsNameAtr, where null matches null.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "VENDA_RT_GRUPO",
        indexes = {
                @Index(columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_GRUPO", name = "GRUPO_DIA_LOJA_GRUPO")
        })
public class SaleRtGroup extends BasicProductMetrics {

    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment("Id da oraganização")
    private Long organizationIdAtr;

    @Column(name = "ATR_NRO_GRUPO")
    @Comment("Indentificador único do grupo do produto.")
    private Integer groupsIdAtr;

    @Column(name = "ATR_NOME_GRUPO")
    @Comment("Nome do grupo do produto.")
    private String groupsNameAtr;

}
