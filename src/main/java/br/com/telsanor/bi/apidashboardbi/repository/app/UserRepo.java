/*
 * Spring Data JPA repository for User entities keyed by Long, adding a lookup by email that
 * returns an Optional.
 */
package br.com.telsanor.bi.apidashboardbi.repository.app;

import br.com.telsanor.bi.apidashboardbi.type.model.app.User;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserRepo extends JpaRepository<User, Long> {

    Optional<User> findByEmail(String email);
    
}
