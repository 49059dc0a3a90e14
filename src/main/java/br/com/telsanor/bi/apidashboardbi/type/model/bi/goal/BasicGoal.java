/*
 * Holds the goal and sales value columns shared by goal entities such as GoalRtBuyer and
 * GoalRtStore. As a @MappedSuperclass it has no table of its own, so each subclass's table gets
 * these columns. @Data generates the accessors, equals, hashCode and toString.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi.goal;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.Comment;

import lombok.Data;

@Data
@MappedSuperclass
public class BasicGoal {

	/**
	 * IDENTITY leaves the key to the database's auto-increment, so it is assigned on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;

	@Column(name = "ANO")
	@Comment("Ano")
	private Integer year;

	@Column(name = "MES")
	@Comment("Mes")
	private Integer month;

	@Column(name = "DATA_COL")
	@Comment("Data")
	private Date date;

	/**
	 * Precision 13 and scale 5 allow eight integer digits, e.g. 12345678.12345, and the same limit
	 * applies to every value column below.
	 */
	@Column(name = "MT_VLR_META_VENDA_TOTAL", precision=13, scale=5)
	private BigDecimal salesGoalValueMt;

	@Column(name = "MT_VLR_VENDA_TOTAL", precision=13, scale=5)
	private BigDecimal totalSaleValueMt;

	@Column(name = "MT_VLR_TENDENCIA_VENDA", precision=13, scale=5)
	private BigDecimal salesTrendValueMt;

	@Column(name = "MT_VLR_CUSTO_BRUTO", precision=13, scale=5)
	private BigDecimal grossCostValueMt;

	@Column(name = "MT_VLR_LUCRO_TOTAL", precision=13, scale=5)
	private BigDecimal totalProfitValueMt;

	@Column(name = "MT_VLR_META_MARGEM_TOTAL", precision=13, scale=5)
	private BigDecimal totalMarginGoalPercentMt;

	@Column(name = "MT_VLR_META_MARK_DOWN", precision=13, scale=5)
	private BigDecimal markDownGoalPercentMt;

}
