/*
 * Chooses buyer or store grouping, and any value other than BUYERS uses stores.
 */
package br.com.telsanor.bi.apidashboardbi.module.goal.type;

public enum GoalAggregationType {STORES, BUYERS}
