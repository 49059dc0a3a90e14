/*
 * Spring Data repository over GoalRtBuyer rows, with two queries. One lists the distinct buyers of
 * an organization as BuyerDto pairs. The other returns the rows of a single date for an
 * organization, optionally narrowed to given ids, with the page size set by the caller.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.goal;

import br.com.telsanor.bi.apidashboardbi.module.buyer.type.BuyerDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.goal.GoalRtBuyer;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface GoalRtBuyerRepo extends JpaRepository<GoalRtBuyer, Long> {

    /**
     * The coalesce check makes the id filter optional. A null storesId makes the first branch
     * true, so every row of that date and organization matches. Otherwise only rows whose
     * buyerIdAtr is in the list are kept.
     */
    String HQL = " select v "
            + " from GoalRtBuyer v "
            + "   where   "
            + "   v.date = :date   "
            + "   and v.organizationIdAtr = :organizationIdAtr "
            + " and (coalesce(:storesId, NULL) is null  or v.buyerIdAtr in (:storesId)) ";

    /**
     * Grouping by both id and name gives one BuyerDto per distinct pair, sorted by id and then
     * name. An id stored under two different names therefore appears twice.
     */
    @Query(" select new br.com.telsanor.bi.apidashboardbi.module.buyer.type.BuyerDto( "
            + "      v.buyerIdAtr,  "
            + "      v.buyerNameAtr  "
            + "  ) "
            + " from GoalRtBuyer v  "
            + "where v.organizationIdAtr = :organizationIdAtr "
            + "group by v.buyerIdAtr, v.buyerNameAtr order by v.buyerIdAtr, v.buyerNameAtr")
    List<BuyerDto> findBuyers(Long organizationIdAtr);

    /**
     * The query has no order by, so which rows fill a page is left to the database. For example, a
     * Pageable of size 10 returns at most 10 of the matching rows.
     */
    @Query(HQL)
    List<GoalRtBuyer> find(Date date, Long organizationIdAtr, List<Integer> storesId, Pageable pageable);

}
