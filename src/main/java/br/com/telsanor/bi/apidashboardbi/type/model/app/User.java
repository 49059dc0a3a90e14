/*
 * JPA entity for the USUARIO table that also serves as Spring Security's UserDetails: the email is
 * the username and the stored roles become the granted authorities. Roles, organizations and
 * groups are each read in separate selects. The transient isAdmin, isShowMargem and listGroups
 * fields are not stored and hold values only once other code sets them; fillIsAdmin derives
 * isAdmin from the roles. Jackson writes the entity through its Lombok getters, while the
 * UserDetails getters are kept out of JSON.
 */
package br.com.telsanor.bi.apidashboardbi.type.model.app;

import br.com.telsanor.bi.apidashboardbi.type.dto.ItemDto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.PreRemove;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The authenticated principal. Roles, organizations and groups are loaded with the user, because
 * they are read after the loading transaction has ended.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "USUARIO")
public class User implements UserDetails {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ID")
    private Long id;

    @Column(name = "NOME")
    private String name;

    /**
     * Kept unique because it is the login name returned by getUsername and the subject of each
     * token.
     */
    @Column(name = "EMAIL", unique = true)
    private String email;

    // Encoded; accepted from JSON, never written to it.
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name = "SENHA")
    private String password;

    /**
     * Roles are stored by enum name, one row per role, so renaming a RoleUserType constant breaks
     * reading any rows that still hold the old name.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    @Enumerated(EnumType.STRING)
    @CollectionTable(name = "USUARIO_PERFIL", joinColumns = @JoinColumn(name = "ID_USUARIO"))
    @Column(name = "PERFIL")
    private List<RoleUserType> roleUserTypes;

    @ManyToMany(fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    @JoinTable(name = "USUARIO_ORGANIZACAO",
            joinColumns = @JoinColumn(name = "ID_USUARIO"),
            inverseJoinColumns = @JoinColumn(name = "ID_ORGANIZACAO"))
    private List<Organization> organizations;

    // Written out as listGroups, so a group never serializes its users back.
    @JsonIgnore
    @ManyToMany(mappedBy = "users", fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<Group> groups;

    /**
     * Not persisted, and null until fillIsAdmin or other code sets it.
     */
    @Transient
    private Boolean isAdmin;

    @Transient
    private Boolean isShowMargem;

    @Transient
    private List<ItemDto> listGroups;

    // The groups own the link, so a deleted user is first taken out of them.
    @PreRemove
    private void removeFromGroups() {
        // Editing each group's list changes the owning side, so this user's GRUPO_USUARIO rows are
        // removed when those groups are flushed.
        groups.forEach(group -> group.getUsers().remove(this));
    }

    public void fillIsAdmin() {
        // False when the role list is null or does not contain ROLE_ADMIN.
        this.isAdmin = roleUserTypes != null && roleUserTypes.contains(RoleUserType.ROLE_ADMIN);
    }

    @JsonIgnore
    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Each role's enum name becomes an authority, so ROLE_ADMIN grants the authority
        // "ROLE_ADMIN".
        return roleUserTypes.stream().map(role -> new SimpleGrantedAuthority(role.name())).collect(Collectors.toList());
    }

    @JsonIgnore
    @Override
    public String getUsername() {
        return email;
    }

    @JsonIgnore
    @Override
    public boolean isAccountNonExpired() {
        // All four status checks return true, so no account is ever refused for expiry, lock,
        // expired credentials or being disabled.
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @JsonIgnore
    @Override
    public boolean isEnabled() {
        return true;
    }
}
