/*
 * Maps one row of VENDA_RT_PDV for an organization, hour and checkout, adding these attributes and
 * the bip count to the metrics inherited from BasicMetrics.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.Comment;

import lombok.Data;

/**
 * The composite index leads with organization, then date, store and checkout, so queries filtering
 * by organization and date can use it.
 */
@Data
@Entity
@Table(name = "VENDA_RT_PDV", indexes  = { @Index(name = "PDV_DIA_LOJA_ATR_CONDICAO_PGTO", columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_PDV") })
public class SaleRtPdv extends BasicMetrics {

	@Column(name = "ATR_NRO_ORGANIZACAO")
	@Comment("Id da oraganização")
	private Long organizationIdAtr;

	@Column(name = "ATR_HORA")
	@Comment("Hora (Sem Minuto)")
	private Integer hourAtr;

	@Column(name = "ATR_NRO_PDV")
	@Comment("Número de indentificado do PDV.")
	private Integer atrCheckoutNumber;

	@Column(name = "MT_QTDE_BIPS")
	@Comment("Quantidade de bips que o pdv realizou no dia.")
	private Integer bipsAmountMt;

}
