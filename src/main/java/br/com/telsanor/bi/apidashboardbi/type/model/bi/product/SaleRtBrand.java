/*
 * Maps one sale summary row per brand to VENDA_RT_MARCA, inheriting the goal, loss and offer value
 * columns from BasicProductMetrics.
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
 * Because callSuper is false, equals and hashCode compare only the three fields below, so two rows
 * differing only in inherited values, such as goalValueMt, are equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "VENDA_RT_MARCA",
        indexes = {
                @Index(columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_MARCA", name = "MARCA_DIA_LOJA_MARCA")
        })
public class SaleRtBrand extends BasicProductMetrics {

    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment("Id da oraganização")
    private Long organizationIdAtr;

    @Column(name = "ATR_NRO_MARCA")
    @Comment("Indentificador único da marca do produto.")
    private Integer brandIdAtr;

    @Column(name = "ATR_NOME_MARCA")
    @Comment("Nome da marca do produto.")
    private String brandNameAtr;
}
