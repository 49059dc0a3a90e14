/*
 * Three ways PaymentService can group payment figures, each selecting a repository.
 */
package br.com.telsanor.bi.apidashboardbi.module.payment.type;

public enum PaymentAggregationType {
    FINALIZADORA,
    SPECIAL_OPERATIONS,
    FORM_OF_SALE;
}
