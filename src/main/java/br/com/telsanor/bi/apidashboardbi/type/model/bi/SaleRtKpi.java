/*
 * Maps one row of VENDA_RT_KPI as a JPA entity holding segment, organization, goal, profit, loss
 * and sale-count figures on top of BasicMetrics. Lombok generates accessors, and the index lets
 * lookups filter by organization, segment, DATA_COL and store in that order.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.Comment;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * equals and hashCode ignore inherited fields, so two KPI rows match whenever the fields below
 * match.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "VENDA_RT_KPI", indexes = {
        @Index(
                columnList = "ATR_NRO_ORGANIZACAO, NROSEGMENTO, DATA_COL, ATR_NRO_LOJA",
                name = "KPI_DIA_LOJA")
})
public class SaleRtKpi extends BasicMetrics {

    @Column(name = "NROSEGMENTO")
    private Long segmentNro;

    @Column(name = "NOME_SEGMENTO")
    private String segmentName;

    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment("Id da oraganização")
    private Long organizationIdAtr;

    // Precision 13 with scale 5 leaves eight integer digits, so 99999999.99999 is the largest
    // value that fits; each BigDecimal column here uses the same bounds.
    @Column(name = "MT_VLR_META_VENDA_TOTAL", precision = 13, scale = 5)
    @Comment("Valor de meta da venda total")
    private BigDecimal goalValueMt;

    @Column(name = "MT_VLR_LUCRO_PDV", precision = 13, scale = 5)
    @Comment("Valor lucro PDV")
    private BigDecimal pdvProfitValue;

    @Column(name = "MT_VLR_LUCRO_FLEX", precision = 13, scale = 5)
    @Comment("Valor lucro Flex")
    private BigDecimal flexProfitValueMt;

    // A boxed Integer, so an empty column reads back as null rather than 0.
    @Column(name = "MT_QTDE_VENDA")
    @Comment("Qtde. Venda")
    private Integer saleAmountMt;

    @Column(name = "MT_VLR_PERDA", precision = 13, scale = 5)
    @Comment("Perda")
    private BigDecimal lossValueMt;

    @Column(name = "MT_VLR_META_PERDA", precision = 13, scale = 5)
   @Comment("Meta de perda")
    private BigDecimal lossGoalValueMt;

    @Comment("Venda média")
    @Column(name = "MT_VLR_VENDA_MEDIA", precision = 13, scale = 5)
    private BigDecimal averageSaleMt;

}
