/*
 * Money columns shared by product sale summaries; as a mapped superclass it has no table, so each
 * subclass entity gets these columns in its own table.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi.product;

import br.com.telsanor.bi.apidashboardbi.type.model.bi.BasicMetrics;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Comment;

import lombok.Data;
import lombok.EqualsAndHashCode;

@MappedSuperclass
@Data
@EqualsAndHashCode(callSuper = false)
public class BasicProductMetrics extends BasicMetrics {

    /**
     * Precision 13 with scale 5 keeps eight integer digits, so 99999999.99999 is the largest
     * value; the next three columns share this limit.
     */
    @Column(name = "MT_VLR_META_VENDA_TOTAL", precision = 13, scale = 5)
    @Comment("Valor de meta da venda total")
    private BigDecimal goalValueMt;

    @Column(name = "MT_VLR_PERDA", precision = 13, scale = 5)
    @Comment("Perda")
    private BigDecimal lossValueMt;

    @Column(name = "MT_VLR_META_PERDA", precision = 13, scale = 5)
    @Comment("Meta de perda")
    private BigDecimal lossGoalValueMt;

    @Column(name = "MT_VLR_OFERTA", precision = 13, scale = 5)
    @Comment("Oferta")
    private BigDecimal offerValueMt;

}
