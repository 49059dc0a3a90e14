/*
 * Maps sale summary rows per department to VENDA_RT_DEPARTAMENTO, reusing the value columns from
 * BasicProductMetrics.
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
 * Equality uses only organization, department id and department name, ignoring every inherited
 * field; queries filtering by organization, day, store and department in that order match the
 * composite index.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "VENDA_RT_DEPARTAMENTO",
        indexes = {
                @Index(columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_DEPARTAMENTO", name = "DEPARTAMENTO_DIA_LOJA_DEPARTAMENTO")
        })
public class SaleRtDepartament extends BasicProductMetrics {

    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment("Id da oraganização")
    private Long organizationIdAtr;

    @Column(name = "ATR_NRO_DEPARTAMENTO")
    @Comment("Indentificador único do departamento do produto.")
    private Integer departmentIdAtr;

    @Column(name = "ATR_NOME_DEPARTAMENTO")
    @Comment("Departamento do produto")
    private String departmentNameAtr;

}
