/*
 * Two named ordering options for payment results, VALUE and PDV_VALUE.
 */
package br.com.telsanor.bi.apidashboardbi.module.payment.type;

public enum PaymentOrderByType {
    VALUE,
    PDV_VALUE
}
