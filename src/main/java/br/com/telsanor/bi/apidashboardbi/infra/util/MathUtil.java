/*
 * Null-tolerant BigDecimal helpers for percentages and cost. A null or zero input gives null
 * rather than an exception, and division uses DECIMAL128 precision, so a quotient that never ends,
 * such as one third, does not throw.
 */
package br.com.telsanor.bi.apidashboardbi.infra.util;

import java.math.BigDecimal;
import java.math.MathContext;

public class MathUtil {

    private static BigDecimal HUNDRED = BigDecimal.valueOf(100);

    public static BigDecimal percentOf(BigDecimal value , BigDecimal total) {
       if (isNullOrZero(value) || isNullOrZero(total)) {
           return null;
       }
       // For example, value 25 and total 200 give 2500 / 200 = 12.5.
       return value.multiply(HUNDRED, MathContext.DECIMAL128).divide(total,MathContext.DECIMAL128);
    }
    public static BigDecimal percentDifOf(Integer ref , Integer current) {
       if (ref == null || current == null) {
           return null;
       }
       return percentDifOf(BigDecimal.valueOf(ref), BigDecimal.valueOf(current));
    }
    public static BigDecimal percentDifOf(BigDecimal ref , BigDecimal current) {
        if (isNullOrZero(ref) || isNullOrZero(current)) {
            return null;
        }
        BigDecimal dif =  current.subtract(ref);
        if (isNullOrZero(ref)) {
            return BigDecimal.ZERO;
        }
        // Change relative to ref: ref 80 and current 100 give 20 * 100 / 80 = 25, and current 60
        // gives -25. A current value of zero returns null, not -100.
        return dif.multiply(HUNDRED, MathContext.DECIMAL128).divide(ref,MathContext.DECIMAL128);
    }

    public static BigDecimal calculateCostValueMt(BigDecimal totalSaleValueMt,BigDecimal totalProfitValueMt) {
         if (totalSaleValueMt == null || totalProfitValueMt == null) {
                return null;
         }
        return totalSaleValueMt.subtract(totalProfitValueMt, MathContext.DECIMAL128);
    }

    public static boolean isNullOrZero(BigDecimal value){

        // Zero is tested through doubleValue, so 0.00 and zero at any other scale count as zero,
        // unlike BigDecimal.equals.
        if (value == null || Double.valueOf(0d).equals(value.doubleValue())) {
            return true;
        }
        return false;
    }
}
