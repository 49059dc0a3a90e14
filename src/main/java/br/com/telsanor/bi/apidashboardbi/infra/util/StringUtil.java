/*
 * Splits a string on a one-character separator and returns the field at a zero-based position,
 * either as text or parsed as Double, Integer or Long.
 */
package br.com.telsanor.bi.apidashboardbi.infra.util;

public class StringUtil {

    public static String subStringUtil(String valueStr, char separador, int posicao) {
        int begin = 0;
        for (int x = 0; x < posicao; x++) {
            // From the second pass on, the search starts just past the separator found before. For
            // "a;b;c" at position 2, the loop finds ';' at 1 and then at 3, so begin ends at 4 and
            // the result is "c".
            if (x > 0){
                begin++;
            }
            begin = valueStr.indexOf(separador, begin);

            if (begin < 0){
                return null;
            }
        }
        // skip the separator found for any field after the first
        if (posicao > 0){
            begin++;
        }
        int end = valueStr.indexOf(separador, begin);

        if (end < 0){
            end = valueStr.length();
        }
        return valueStr.substring(begin, end);
    }

    public static Double subDoubleUtil(String valueStr, char separador, int posicao) {
        String resultStr = subStringUtil(valueStr, separador, posicao);

        // A missing field makes parsing fail: null throws NullPointerException here and
        // NumberFormatException in the Integer and Long versions. An empty field also throws
        // NumberFormatException.
        return Double.parseDouble(resultStr);
    }

    public static Integer subIntegerUtil(String valueStr, char separador, int posicao) {
        String resultStr = subStringUtil(valueStr, separador, posicao);
        return Integer.valueOf(resultStr);
    }

    public static Long subLongUtil(String valueStr, char separador, int posicao) {
        String resultStr = subStringUtil(valueStr, separador, posicao);
        return Long.valueOf(resultStr);
    }
}
