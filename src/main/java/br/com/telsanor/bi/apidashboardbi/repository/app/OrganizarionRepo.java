/*
 * Spring Data JPA repository providing standard CRUD for Organization entities keyed by Long.
 */
package br.com.telsanor.bi.apidashboardbi.repository.app;

import br.com.telsanor.bi.apidashboardbi.type.model.app.Organization;

import org.springframework.data.jpa.repository.JpaRepository;

public interface OrganizarionRepo extends JpaRepository<Organization, Long> {
}
