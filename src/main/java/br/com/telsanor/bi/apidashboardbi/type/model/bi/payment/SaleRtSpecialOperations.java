/*
 * Maps rows of VENDA_RT_OPERACOES_ESPECIAIS, pairing an organization and a special-operation id
 * and name with the inherited BasicMetrics columns.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.bi.payment;

import br.com.telsanor.bi.apidashboardbi.type.model.bi.BasicMetrics;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.hibernate.annotations.Comment;

/**
 * Equality ignores inherited state: two rows with organization 1 and operation 5 but different
 * metrics are equal.
 */
@Entity
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "VENDA_RT_OPERACOES_ESPECIAIS",
        indexes = @Index(
                name = "OPE_ESPEC_DIA_LOJA_ATR_OPE",
                columnList = "ATR_NRO_ORGANIZACAO, DATA_COL, ATR_NRO_LOJA, ATR_NRO_OPERACOES_ESPECIAIS"))
public class SaleRtSpecialOperations extends BasicMetrics {

    @Column(name = "ATR_NRO_ORGANIZACAO")
    @Comment(value = "Id da oraganização")
    private Long organizationIdAtr;
    /**
     * This is a boxed Integer, so the column can hold null, and two rows that both leave it null
     * compare equal on this field.
     */
    @Column(name = "ATR_NRO_OPERACOES_ESPECIAIS")
    @Comment(value = "Indentificador único da operação especial.")
    private Integer specialOperationsIdAtr;
    @Column(name = "ATR_NOME_OPERACOES_ESPECIAIS")
    @Comment(value = "Descrição da forma de pagamento.")
    private String specialOperationsNameAtr;

}
