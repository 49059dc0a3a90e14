/*
 * Spring Data JPA repository providing standard CRUD for Group entities keyed by Long.
 */
package br.com.telsanor.bi.apidashboardbi.repository.app;

import br.com.telsanor.bi.apidashboardbi.type.model.app.Group;

import org.springframework.data.jpa.repository.JpaRepository;

public interface GroupRepo extends JpaRepository<Group, Long> {


}
