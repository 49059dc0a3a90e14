/*
 * Metrics by which PDV rows are ordered and their shares computed.
 */
package br.com.telsanor.bi.apidashboardbi.module.pdv.type;

public enum PdvOrderByType {
  SALE, COUPON, DESCOUNT, CANCELLATION, ADDITION, BIPS
}
