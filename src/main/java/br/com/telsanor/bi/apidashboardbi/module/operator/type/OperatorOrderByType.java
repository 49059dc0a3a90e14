/*
 * Metrics that order the operator query and choose the value turned into percentages.
 */
package br.com.telsanor.bi.apidashboardbi.module.operator.type;

public enum OperatorOrderByType {
  SALE,
  CANCELLATION,
  DESCOUNT,
  COUPON
}
