/*
 * Maps one row of VENDA_RT_HORA as a JPA entity, adding segment, organization and hour columns to
 * what BasicMetrics supplies. The index lets queries filter by ATR_NRO_ORGANIZACAO, DATA_COL and
 * ATR_NRO_LOJA together.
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
 * With callSuper false, equals and hashCode compare only the four fields declared here, so rows
 * differing only in inherited values are equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "VENDA_RT_HORA", indexes = {
        @Index(
                columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA",
                name = "HORA_HORA_LOJA")
})
public class SaleRtHour extends BasicMetrics {

    @Column(name = "NROSEGMENTO")
    private Long segmentNro;

    @Column(name = "NOME_SEGMENTO")
    private String segmentName;

    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment("Id da oraganização")
    private Long organizationIdAtr;

    @Column(name = "ATR_HORA")
    @Comment("Hora (Sem Minuto)")
    private Integer hourAtr;

}
