/*
 * Defines fields that entity subclasses inherit: a generated key, date parts, store identity and
 * BigDecimal sale metrics. As a mapped superclass it has no table of its own, and its columns
 * appear in each subclass's table. Lombok's @Data generates accessors, equals, hashCode and
 * toString from all of these fields.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import lombok.Data;
import org.hibernate.annotations.Comment;

@MappedSuperclass
@Data
public class BasicMetrics {

    /**
     * With IDENTITY the database assigns the key on insert, so id stays null until the row is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    @Column(name = "ANO")
    @Comment(value = "Ano")
    private Integer year;

    @Column(name = "MES")
    @Comment(value = "Mes")
    private Integer month;

    @Column(name = "DATA_COL")
    @Comment(value = "Data")
    private Date date;

    /**
     * Length 4 caps the stored abbreviation at four characters.
     */
    @Column(name = "DIA_DA_SEMANA_ABREV", length = 4)
    @Comment(value = "Dia da semana abreviado")
    private String weekDayAbbrev;

    @Column(name = "ATR_NRO_LOJA")
    @Comment(value = "Indentificador único da loja")
    private Integer storeIdAtr;

    @Column(name = "NOME_LOJA")
    @Comment(value = "Nome da loja")
    private String storeNameAtr;

    /**
     * Precision 13 with scale 5 leaves eight integer digits, so the largest value is
     * 99999999.99999. The same limit applies to every BigDecimal metric below.
     */
    @Column(name = "MT_VLR_VENDA_TOTAL", precision = 13, scale = 5)
    @Comment("Valor da venda total somado por loja e por dia.")
    private BigDecimal totalSaleValueMt;

    @Column(name = "MT_VLR_LUCRO_TOTAL", precision = 13, scale = 5)
    @Comment("Valor do lucro somado por loja e por dia.")
    private BigDecimal totalProfitValueMt;

    @Column(name = "MT_VLR_VENDA_PDV", precision = 13, scale = 5)
    @Comment("Valor da venda do PDV somado por loja e por dia.")
    private BigDecimal pdvSaleValueMt;

    @Column(name = "MT_VLR_VENDA_FLEX", precision = 13, scale = 5)
    @Comment("Valor da venda flex somado por loja e por dia.")
    private BigDecimal flexSaleValueMt;

    /**
     * Counted as a whole number, unlike the BigDecimal money metrics.
     */
    @Column(name = "MT_QTDE_CLIENTE")
    @Comment("Quantidade de clientes")
    private Integer amountClientMt;

    @Column(name = "MT_VLR_DESCONTO", precision = 13, scale = 5)
    @Comment("Soma do valor das vendas que deixaram de ser cobrados, devido a descontos oferecidos. (Oferta)")
    private BigDecimal descountValueMt;

    @Column(name = "MT_VLR_DEV_VENDA", precision = 13, scale = 5)
    @Comment("Soma do valor das vendas que foram devolvidas em reais.")
    private BigDecimal saleDevValueMt;

    @Column(name = "MT_VLR_ACRESCIMO", precision = 13, scale = 5)
    @Comment("Acrécimos")
    private BigDecimal additionValueMt;

    /**
     * Although the name ends in Atr, it maps to an MT_ metric column with the same precision as
     * the other values.
     */
    @Comment("Ticket Médio")
    @Column(name = "MT_VLR_TICKET_MEDIO", precision = 13, scale = 5)
    private BigDecimal averageTicketAtr;

    @Column(name = "MT_VLR_CANCELAMENTO", precision = 13, scale = 5)
    @Comment(value = "Cancelamento")
    private BigDecimal cancellationValueMt;


}
