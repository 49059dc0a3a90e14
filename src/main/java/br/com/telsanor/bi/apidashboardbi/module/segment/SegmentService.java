/*
 * Supplies segments by passing the organization id, which may be null, straight to
 * SaleRtKpiRepo.findSegments with no filtering or permission check of its own.
 */
package br.com.telsanor.bi.apidashboardbi.module.segment;

import br.com.telsanor.bi.apidashboardbi.repository.bi.SaleRtKpiRepo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SegmentService {

    @Autowired
    SaleRtKpiRepo saleRtKpiRepo;

    public List<SegmentDto> findAll(final Long organizationIdAtr) {
        return saleRtKpiRepo.findSegments(organizationIdAtr);
    }

}
