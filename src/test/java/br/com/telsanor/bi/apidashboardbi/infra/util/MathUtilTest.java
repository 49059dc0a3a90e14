/*
 * Pins the percentage helpers. percentOf(25, 200) is 12.5, and it is null when the value is null
 * or zero or the total is zero at any scale, such as 0E+2. percentDifOf measures change from its
 * first argument: 80 to 100 is 25 and 100 to 80 is −20, with null for a zero or null reference,
 * and it also takes ints. Cost is sale less profit, null without a profit.
 */
package br.com.telsanor.bi.apidashboardbi.infra.util;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class MathUtilTest {

    @Test
    void shareIsValueOverTotalAndNullWhenEitherIsMissingOrZero() {
        assertThat(MathUtil.percentOf(new BigDecimal("25"), new BigDecimal("200"))).isEqualByComparingTo("12.5");
        assertThat(MathUtil.percentOf(BigDecimal.ZERO, new BigDecimal("200"))).isNull();
        assertThat(MathUtil.percentOf(new BigDecimal("25"), new BigDecimal("0E+2"))).isNull();
        assertThat(MathUtil.percentOf(null, new BigDecimal("200"))).isNull();
    }

    @Test
    void changeIsMeasuredFromTheReference() {
        assertThat(MathUtil.percentDifOf(new BigDecimal("80"), new BigDecimal("100"))).isEqualByComparingTo("25");
        assertThat(MathUtil.percentDifOf(new BigDecimal("100"), new BigDecimal("80"))).isEqualByComparingTo("-20");
        assertThat(MathUtil.percentDifOf(new BigDecimal("0.00"), new BigDecimal("80"))).isNull();
        assertThat(MathUtil.percentDifOf(8, 10)).isEqualByComparingTo("25");
        assertThat(MathUtil.percentDifOf(null, 10)).isNull();
    }

    @Test
    void costIsSaleLessProfit() {
        assertThat(MathUtil.calculateCostValueMt(new BigDecimal("200"), new BigDecimal("50.5"))).isEqualByComparingTo("149.5");
        assertThat(MathUtil.calculateCostValueMt(new BigDecimal("200"), null)).isNull();
    }
}
