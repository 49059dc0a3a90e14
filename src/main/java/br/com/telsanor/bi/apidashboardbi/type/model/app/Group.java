package br.com.telsanor.bi.apidashboardbi.type.model.app;

import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A group gives its users the stores listed in stores (bi store ids) and, with isShowMargem, the
 * margin figures. The group owns the link to its users.
 */
@Getter
@Setter
@NoArgsConstructor
@Entity
@Table(name = "GRUPO")
public class Group {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "NOME")
    private String name;

    // Loaded with the group: the permission checks read it after the loading transaction.
    @ElementCollection(fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    @CollectionTable(name = "GRUPO_LOJA", joinColumns = @JoinColumn(name = "ID_GRUPO"))
    @Column(name = "ATR_NRO_LOJA")
    private List<Long> stores;

    @ManyToMany
    @JoinTable(name = "GRUPO_USUARIO",
            joinColumns = @JoinColumn(name = "ID_GRUPO"),
            inverseJoinColumns = @JoinColumn(name = "ID_USUARIO"))
    private List<User> users;

    @Column(name = "EXIBE_MARGEM")
    private Boolean isShowMargem = false;
}
