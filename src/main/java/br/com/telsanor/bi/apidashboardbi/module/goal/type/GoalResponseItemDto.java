/*
 * Describes one grid row of a goal summary, keyed by id and label, with its sales, trend,
 * achievement, margin and markdown figures; Lombok supplies accessors and a builder.
 */
package br.com.telsanor.bi.apidashboardbi.module.goal.type;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@AllArgsConstructor
@Builder(builderClassName = "GoalResponseItemDtoBuilder")
public class GoalResponseItemDto {
    private Integer id;
    private String label;
    private BigDecimal salesGoalValueMt;
    private BigDecimal totalSaleValueMt;
    private BigDecimal salesTrendValueMt;
    private BigDecimal salesAchievementPercentMt;
    private BigDecimal totalMarginGoalPercentMt;
    private BigDecimal totalMarginPercentMt;
    private BigDecimal markDownPercentMt;

    /**
     * Leaves every field null; unlike the summary's sales totals, no values default to zero.
     */
    public GoalResponseItemDto() {
    }
}
