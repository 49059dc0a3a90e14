/*
 * Maps each row of table VENDA_RT_PRODUTO to a JPA entity that adds organization, product, brand,
 * manufacturer, department and group attributes to what BasicProductMetrics declares.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi.product;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.Comment;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash use only the fields declared here, so two rows that differ only in inherited
 * values compare equal, for example inside a HashSet.
 */
@Entity
@Table(name = "VENDA_RT_PRODUTO", indexes = {
        @Index(name = "PRODUTO_DIA_LOJA_MARCA", columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_MARCA"),
        @Index(name = "PRODUTO_DIA_LOJA_FABRICANTE", columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_FABRICANTE"),
        @Index(name = "PRODUTO_DIA_LOJA_DEPARTAMENTO", columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_DEPARTAMENTO"),
        @Index(name = "PRODUTO_DIA_LOJA_GRUPO", columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_GRUPO")
})
@Data
@EqualsAndHashCode(callSuper = false)
public class SaleRtProduct extends BasicProductMetrics {
    // Leading column of all four indexes, and the only id typed Long.
    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment("Id da oraganização")
    private Long organizationIdAtr;

    // No declared index covers this column.
    @Column(name = "ATR_NRO_PRODUTO")
    @Comment("Indentificador único da marca do produto.")
    private Integer productIdAtr;

    @Column(name = "ATR_NOME_PRODUTO")
    @Comment("Nome da marca do produto.")
    private String productNameAtr;

    // Trailing key of the brand index.
    @Column(name = "ATR_NRO_MARCA")
    @Comment("Indentificador único da marca do produto.")
    private Integer brandIdAtr;

    // Holds ATR_NRO_FABRICANTE, the trailing key of the manufacturer index.
    @Column(name = "ATR_NRO_FABRICANTE")
    @Comment("Indentificador único do fabricante do produto.")
    private Integer buyerIdAtr;

    // Trailing key of the department index.
    @Column(name = "ATR_NRO_DEPARTAMENTO")
    @Comment("Indentificador único do departamento do produto.")
    private Integer departmentIdAtr;

    // Trailing key of the group index.
    @Column(name = "ATR_NRO_GRUPO")
    @Comment("Indentificador único do grupo do produto.")
    private Integer groupsIdAtr;
}
