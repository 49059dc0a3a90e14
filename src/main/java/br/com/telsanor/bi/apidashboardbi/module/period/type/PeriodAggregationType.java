/*
 * Aggregation levels a period request can ask for.
 */
package br.com.telsanor.bi.apidashboardbi.module.period.type;

public enum PeriodAggregationType {
     HOUR, DAY, MONTH, YEAR
}
