/*
 * Holds a goal summary: per-row item DTOs plus overall totals and percentages, with Lombok
 * generating accessors, equality, toString, a full constructor and a builder.
 */
package br.com.telsanor.bi.apidashboardbi.module.goal.type;

import java.math.BigDecimal;
import java.util.List;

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
@Builder(builderClassName = "GoalResponseDtoBuilder")
public class GoalResponseDto {
    private List<GoalResponseItemDto> dataGridList;
    /**
     * ZERO defaults hold only via the no-argument constructor; builder and all-arguments
     * construction leave unset values null.
     */
    private BigDecimal salesGoalValueMt = BigDecimal.ZERO;
    private BigDecimal totalSaleValueMt = BigDecimal.ZERO;
    private BigDecimal saleTrendValueMt = BigDecimal.ZERO;
    private BigDecimal salesAchievementPercentMt;
    private BigDecimal totalMarginGoalPercentMt;
    private BigDecimal totalMarginPercentMt;
    private BigDecimal markDownPercentMt;

    public GoalResponseDto() {
    }
}
