package br.com.telsanor.bi.apidashboardbi.type.model.app;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The id is assigned, not generated: it is the organization number (ATR_NRO_ORGANIZACAO) of the
 * bi tables.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "ORGANIZACAO")
public class Organization {

    // Default organization, created at the first start.
    public static final Long ID_MM = 1L;

    @Id
    @Column(name = "ID")
    private Long id;

    @Column(name = "NOME")
    private String name;
}
