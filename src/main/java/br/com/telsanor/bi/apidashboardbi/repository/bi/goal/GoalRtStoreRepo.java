/*
 * Spring Data repository that returns the GoalRtStore rows of one date and organization. The rows
 * can be limited to a list of store ids, and the caller's Pageable controls how many come back.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.goal;

import br.com.telsanor.bi.apidashboardbi.type.model.bi.goal.GoalRtStore;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface GoalRtStoreRepo extends JpaRepository<GoalRtStore, Long> {

    /**
     * A null storesId makes the coalesce check true, so no store filter applies. Otherwise only
     * rows whose storeIdAtr is in the list match.
     */
    String HQL = " select v "
            + " from GoalRtStore v "
            + "   where   "
            + "   v.date = :date   "
            + "   and v.organizationIdAtr = :organizationIdAtr "
            + " and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId)) ";

    /**
     * The query has no order by, so the database decides which rows a limited page keeps.
     */
    @Query(HQL)
    List<GoalRtStore> find(Date date, Long organizationIdAtr, List<Integer> storesId, Pageable pageable);

}
