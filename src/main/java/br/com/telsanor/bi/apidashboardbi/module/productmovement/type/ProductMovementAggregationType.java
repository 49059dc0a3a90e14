/*
 * Dimension used by processPeriod for grouping; GROUPS is the fallback.
 */
package br.com.telsanor.bi.apidashboardbi.module.productmovement.type;

public enum ProductMovementAggregationType {
    DEPARTMENT,
    GROUPS,
    BRAND,
    BUYERS
}
