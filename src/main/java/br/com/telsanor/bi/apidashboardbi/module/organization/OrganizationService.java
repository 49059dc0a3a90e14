/*
 * Spring component that passes organization lookups straight through to OrganizarionRepo, adding
 * no filtering, ordering or transformation of its own.
 */
package br.com.telsanor.bi.apidashboardbi.module.organization;

import br.com.telsanor.bi.apidashboardbi.repository.app.OrganizarionRepo;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Organization;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OrganizationService {

    @Autowired private OrganizarionRepo organizarionRepo;

    public List<Organization> findAll() { return organizarionRepo.findAll(); }
}
