/*
 * Maps a sales goal for one store of an organization to META_RT_LOJA, adding organization, store
 * number and store name to the goal columns inherited from BasicGoal.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi.goal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.Comment;

import lombok.Data;

/**
 * Indexed by organization, date and store, in that order.
 */
@Data
@Entity
@Table(name = "META_RT_LOJA", indexes  = { @Index(name = "META_DIA_LOJA", columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA") })
public class GoalRtStore extends BasicGoal {

	@Column(name = "ATR_NRO_ORGANIZACAO")
	@Comment("Id da oraganização")
	private Long organizationIdAtr;

	@Column(name = "ATR_NRO_LOJA")
	@Comment("Indentificador único da loja")
	private Integer storeIdAtr;

	@Column(name = "ATR_NOME_LOJA")
	@Comment("Nome da loja")
	private String storeNameAtr;

}
