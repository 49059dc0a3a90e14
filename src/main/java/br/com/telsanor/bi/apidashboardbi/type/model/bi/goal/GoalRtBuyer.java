/*
 * Maps a sales goal for one buyer of an organization to META_RT_COMPRADOR, adding organization,
 * buyer number and buyer name to the goal columns inherited from BasicGoal.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi.goal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.Comment;

import lombok.Data;

/**
 * The index runs organization, date and buyer, matching lookups of one buyer's goals on a date.
 */
@Data
@Entity
@Table(name = "META_RT_COMPRADOR", indexes  = { @Index(name = "META_DIA_COMPRADOR", columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_COMPRADOR") })
public class GoalRtBuyer extends BasicGoal {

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
