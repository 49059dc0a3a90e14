/*
 * Reads the best-selling products from SaleRtProduct rows for one organization and an inclusive
 * date range, limited to one brand, buyer, department or group. Four JPQL queries share the same
 * select list, filters, grouping and ordering, and differ only in which id attribute is compared
 * with :id. Each query builds one ProductMovementResponseDto per product, holding twelve summed
 * metrics. findByAggregattionLimit picks a query from the aggregation type and turns the limit
 * into the first page, so callers get the N products with the highest total sale. Passing a null
 * store list turns off the store filter.
 */
package br.com.telsanor.bi.apidashboardbi.repository.bi.product;

import br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementAggregationType;
import br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto;
import br.com.telsanor.bi.apidashboardbi.type.model.bi.product.SaleRtProduct;

import java.util.Date;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * The queries below use JPQL entity attribute names, not table columns, and Spring Data builds the
 * implementations at runtime; JpaRepository adds the CRUD methods keyed by Long.
 */
public interface SaleRtProductRepo  extends JpaRepository<SaleRtProduct, Long>, BasicQueryProductRepo {


    /**
     * Used in both the constructor call and the group by clause, so every attribute selected
     * without a sum is also a grouping key; the two stay in step only if both keep using this
     * constant.
     */
    String SELECT_COLUMN=" productIdAtr, productNameAtr ";
    /**
     * Brand variant. The DTO constructor receives the sums by position, so the sum lines must
     * follow its parameter order. Both date bounds are inclusive. When storesId is null, coalesce
     * yields null and the store condition passes for every row; otherwise only the listed stores
     * count. The method returns a List, so Pageable only limits rows and no count query runs.
     */
    @Query("select " +
            "new br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto( "+SELECT_COLUMN+
            "    , " +
            "   sum(v.totalSaleValueMt), " +
            "   sum(v.totalProfitValueMt), " +
            "   sum(v.pdvSaleValueMt), " +
            "    sum(v.flexSaleValueMt), " +
            "    sum(v.offerValueMt), " +
            "    sum(v.goalValueMt), " +
            "    sum(v.lossValueMt), " +
            "    sum(v.lossGoalValueMt), " +
            "    sum(v.saleDevValueMt), " +
            "    sum(v.descountValueMt), " +
            "    sum(v.cancellationValueMt), " +
            "    sum(v.additionValueMt)  " +
            "  ) " +
            "" +
            " from  SaleRtProduct  v " +
            "     where " +
            " v.date >= :dateStart and v.date <= :dateEnd " +
            "      and v.organizationIdAtr = :organizationIdAtr " +
            "   and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId)) " +
            "  and v.brandIdAtr = :id" +
            " group by   "
            +
            SELECT_COLUMN +
            "  order by sum(v.totalSaleValueMt) desc  ")
    List<ProductMovementResponseDto> findByAggregattionBrand(Date dateStart ,Date dateEnd , Long organizationIdAtr,List<Integer> storesId,Integer id, Pageable pageable);

    /**
     * Same shape as the brand query but matches :id against buyerIdAtr; a change to the shared
     * select, filter or ordering has to be repeated in all four queries.
     */
    @Query("select " +
            "new br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto( "+SELECT_COLUMN+
            "    , " +
            "   sum(v.totalSaleValueMt), " +
            "   sum(v.totalProfitValueMt), " +
            "   sum(v.pdvSaleValueMt), " +
            "    sum(v.flexSaleValueMt), " +
            "    sum(v.offerValueMt), " +
            "    sum(v.goalValueMt), " +
            "    sum(v.lossValueMt), " +
            "    sum(v.lossGoalValueMt), " +
            "    sum(v.saleDevValueMt), " +
            "    sum(v.descountValueMt), " +
            "    sum(v.cancellationValueMt), " +
            "    sum(v.additionValueMt)  " +
            "  ) " +
            "" +
            " from  SaleRtProduct  v " +
            "     where " +
            " v.date >= :dateStart and v.date <= :dateEnd " +
            "      and v.organizationIdAtr = :organizationIdAtr " +
            "   and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId)) " +
            "  and v.buyerIdAtr = :id" +
            " group by   "
            +
            SELECT_COLUMN +
            "  order by sum(v.totalSaleValueMt) desc  ")
    List<ProductMovementResponseDto> findByAggregattionBuyer(Date dateStart ,Date dateEnd , Long organizationIdAtr,List<Integer> storesId,Integer id, Pageable pageable);

    /**
     * Department variant, which matches :id against departmentIdAtr.
     */
    @Query("select " +
            "new br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto( "+SELECT_COLUMN+
            "    , " +
            "   sum(v.totalSaleValueMt), " +
            "   sum(v.totalProfitValueMt), " +
            "   sum(v.pdvSaleValueMt), " +
            "    sum(v.flexSaleValueMt), " +
            "    sum(v.offerValueMt), " +
            "    sum(v.goalValueMt), " +
            "    sum(v.lossValueMt), " +
            "    sum(v.lossGoalValueMt), " +
            "    sum(v.saleDevValueMt), " +
            "    sum(v.descountValueMt), " +
            "    sum(v.cancellationValueMt), " +
            "    sum(v.additionValueMt)  " +
            "  ) " +
            "" +
            " from  SaleRtProduct  v " +
            "     where " +
            " v.date >= :dateStart and v.date <= :dateEnd " +
            "      and v.organizationIdAtr = :organizationIdAtr " +
            "   and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId)) " +
            "  and v.departmentIdAtr = :id" +
            " group by   "
            +
            SELECT_COLUMN +
            "  order by sum(v.totalSaleValueMt) desc  ")
    List<ProductMovementResponseDto> findByAggregattionDepartment(Date dateStart ,Date dateEnd , Long organizationIdAtr,List<Integer> storesId,Integer id,Pageable pageable);


    /**
     * Group variant, which matches :id against groupsIdAtr; it also serves as the dispatcher's
     * fallback.
     */
    @Query("select " +
            "new br.com.telsanor.bi.apidashboardbi.module.productmovement.type.ProductMovementResponseDto( "+SELECT_COLUMN+
            "    , " +
            "   sum(v.totalSaleValueMt), " +
            "   sum(v.totalProfitValueMt), " +
            "   sum(v.pdvSaleValueMt), " +
            "    sum(v.flexSaleValueMt), " +
            "    sum(v.offerValueMt), " +
            "    sum(v.goalValueMt), " +
            "    sum(v.lossValueMt), " +
            "    sum(v.lossGoalValueMt), " +
            "    sum(v.saleDevValueMt), " +
            "    sum(v.descountValueMt), " +
            "    sum(v.cancellationValueMt), " +
            "    sum(v.additionValueMt)  " +
            "  ) " +
            "" +
            " from  SaleRtProduct  v " +
            "     where " +
            " v.date >= :dateStart and v.date <= :dateEnd " +
            "      and v.organizationIdAtr = :organizationIdAtr " +
            "   and (coalesce(:storesId, NULL) is null  or v.storeIdAtr in (:storesId)) " +
            "  and v.groupsIdAtr = :id" +
            " group by   "
            +
            SELECT_COLUMN +
            "  order by sum(v.totalSaleValueMt) desc  ")
    List<ProductMovementResponseDto> findByAggregattionGroup(Date dateStart ,Date dateEnd , Long organizationIdAtr,List<Integer> storesId,Integer id,Pageable pageable);


    /**
     * Maps type to one of the four queries and requests page 0 of size limit, so the descending
     * order by total sale gives a top-N list. A null limit throws NullPointerException when it is
     * unboxed for Pageable.ofSize, and a limit below one is rejected by Spring's page request.
     */
    default List<ProductMovementResponseDto> findByAggregattionLimit(Date dateStart ,Date dateEnd , Long organizationIdAtr,
                                                                     List<Integer> storesId,
                                                                     Integer id,
                                                                     ProductMovementAggregationType type,
                                                                     Integer limit){
        // The constant is on the left of equals, so a null type does not throw here and falls
        // through to the next check.
        if(ProductMovementAggregationType.BRAND.equals(type)){
            return this.findByAggregattionBrand(dateStart, dateEnd, organizationIdAtr, storesId, id, Pageable.ofSize(limit));
        }
        if(ProductMovementAggregationType.BUYERS.equals(type)){
            return this.findByAggregattionBuyer(dateStart, dateEnd, organizationIdAtr, storesId, id, Pageable.ofSize(limit));
        }
        if(ProductMovementAggregationType.DEPARTMENT.equals(type)){
            return this.findByAggregattionDepartment(dateStart,dateEnd,organizationIdAtr,storesId,id,Pageable.ofSize(limit));
        }

        // Any other type, including null, lands here; for example, type null with id 7 returns the
        // products of group 7.
        return this.findByAggregattionGroup(dateStart,dateEnd,organizationIdAtr,storesId,id,Pageable.ofSize(limit));
    }



}
