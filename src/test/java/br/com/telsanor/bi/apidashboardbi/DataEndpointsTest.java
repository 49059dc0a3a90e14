/*
 * Drives every bi data endpoint over HTTP after seeding the bi tables through the private row
 * builders, then checks the figures the service derives from those rows. The builders derive most
 * columns from one total; kpi, for example, puts pdv at 60 % and the goal at 120 % of it, so each
 * expected number can be traced by hand. Most requests go as the admin for organization 1 with
 * empty store and segment lists. The last test creates users and a group through the API and
 * checks that figures cover only the group's store.
 */
package br.com.telsanor.bi.apidashboardbi;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

import br.com.telsanor.bi.apidashboardbi.repository.app.UserRepo;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

/**
 * Each endpoint over the bi tables, called as the front end calls it, with rows inserted by the
 * test. Day D1 and D2 are 2026-03-05 and 06; REF is D1 a year before.
 */
class DataEndpointsTest extends ApiTestBase {

    /**
     * D1 and D2 carry a time of day because requests send date-times; the row builders keep only
     * the first ten characters for DATA_COL.
     */
    private static final String D1 = "2026-03-05T12:00:00";
    private static final String D2 = "2026-03-06T12:00:00";
    /**
     * REF is a bare date; period() spells out the same day with a time to start its range.
     */
    private static final String REF = "2025-03-05";

    /**
     * Reads the generated id of a user created through the API, which the group request needs.
     */
    @Autowired
    private UserRepo userRepo;

    @Test
    void storesSegmentsAndBuyersAreListed() {
        // Rows go in out of id order, yet stores and segments come back as 1, 2 and 10, 20, with
        // names taken from NOME_LOJA and NOME_SEGMENTO.
        kpi(2, D1, 20, 300, 60);
        kpi(1, D1, 10, 100, 20);
        kpi(1, D2, 10, 50, 10);
        // Buyers are listed from the buyer goal table; buyer 4 is inserted before 3 yet comes back
        // second.
        goal("META_RT_COMPRADOR", "ATR_NRO_COMPRADOR", "ATR_NOME_COMPRADOR", 4, "2026-03-31", 1, 1, 1, 1, 1, 1, 1);
        goal("META_RT_COMPRADOR", "ATR_NRO_COMPRADOR", "ATR_NOME_COMPRADOR", 3, "2026-03-31", 1, 1, 1, 1, 1, 1, 1);
        String admin = adminToken();

        assertThat(get("/api/store?organizationIdAtr=1", admin).toString()).isEqualTo("[{\"id\":1,\"name\":\"Loja 1\"},{\"id\":2,\"name\":\"Loja 2\"}]");
        assertThat(get("/api/segment?organizationIdAtr=1", admin).toString()).isEqualTo("[{\"id\":10,\"name\":\"Seg 10\"},{\"id\":20,\"name\":\"Seg 20\"}]");
        assertThat(get("/api/buyer?organizationIdAtr=1", admin).toString()).isEqualTo("[{\"id\":3,\"name\":\"Nome 3\"},{\"id\":4,\"name\":\"Nome 4\"}]");
    }

    @Test
    void storePeriodGivesSharesMarginCostAndTheYearBefore() {
        salesOnTwoDaysAndTheYearBefore();
        String admin = adminToken();

        // Empty store and segment lists leave every store of organization 1 in for the admin.
        JsonNode result = post("/api/store/process-period", admin, Map.of("dateStart", D1, "dateEnd", D2, "stores", List.of(), "segments", List.of(), "organizationIdAtr", 1));
        assertThat(result).hasSize(2);
        // Store 2 (300) comes first and store 1 (100 + 50 = 150) second.
        JsonNode second = result.get(0), first = result.get(1);
        assertThat(second.get("store").get("id").asInt()).isEqualTo(2);
        assertThat(d(second, "totalSaleValueMt")).isEqualTo(300);
        // Share of the period total: 300 / 450 × 100 = 66.667.
        assertThat(d(second, "totalSalePercentMt")).isCloseTo(66.6667, within(1e-3));
        // Margin is profit over sale, 60 / 300 = 20 %; cost is 300 − 60 = 240 and the goal 300 ×
        // 1.2 = 360.
        assertThat(d(second, "totalMarginMt")).isEqualTo(20);
        assertThat(d(second, "costValueMt")).isEqualTo(240);
        assertThat(d(second, "goalValueMt")).isEqualTo(360);
        // Store 2 has no row a year before, so its reference fields are JSON null rather than
        // zero.
        assertThat(second.get("totalSaleValueRefMt").isNull()).isTrue();
        assertThat(d(first, "totalSaleValueMt")).isEqualTo(150);
        assertThat(d(first, "totalSaleValueRefMt")).isEqualTo(80);
        // Change from the reference: (150 − 80) / 80 × 100 = 87.5. The reference margin is 16 / 80
        // = 20 %.
        assertThat(d(first, "totalSalePercentRefMt")).isEqualTo(87.5);
        assertThat(d(first, "totalProfitValueRefMt")).isEqualTo(16);
        assertThat(d(first, "totalMarginRefMt")).isEqualTo(20);
        // admins may send no store list at all
        assertThat(post("/api/store/process-period", admin, Map.of("dateStart", D1, "dateEnd", D2, "segments", List.of(), "organizationIdAtr", 1))).hasSize(2);

        // Segment 20 holds only store 2, so that store is the whole filtered total, 100 %.
        JsonNode segment = post("/api/store/process-period", admin, Map.of("dateStart", D1, "dateEnd", D2, "stores", List.of(), "segments", List.of(Map.of("id", 20)), "organizationIdAtr", 1));
        assertThat(segment).hasSize(1);
        assertThat(d(segment.get(0), "totalSalePercentMt")).isEqualTo(100);
    }

    @Test
    void homeDayAndMonthCompareWithTheYearBefore() {
        salesOnTwoDaysAndTheYearBefore();
        String admin = adminToken();

        // A single date: value covers that day and ref the same day a year earlier.
        JsonNode day = post("/api/home/process-period-day", admin, Map.of("date", D1, "stores", List.of(), "segments", List.of(), "organizationIdAtr", 1));
        JsonNode value = day.get("value");
        assertThat(value.get("label").asText()).isEqualTo("05/03/2026");
        // Both stores on D1 give 100 + 300 = 400. Cancellation is 2 % of 400 = 8, and the loss
        // goal is 16 of 400 = 4 %.
        assertThat(d(value, "totalSaleValueMt")).isEqualTo(400);
        assertThat(d(value, "pdvSalePercentMt")).isEqualTo(60);
        assertThat(d(value, "totalMarginMt")).isEqualTo(20);
        assertThat(d(value, "cancellationValueMt")).isEqualTo(8);
        assertThat(d(value, "cancellationValuePercentMt")).isEqualTo(2);
        assertThat(d(value, "lossGoalValuePercentMt")).isEqualTo(4);
        assertThat(day.get("ref").get("label").asText()).isEqualTo("05/03/2025");
        assertThat(d(day.get("ref"), "totalSaleValueMt")).isEqualTo(80);
        // The ref block carries the change from 80 to 400: (400 − 80) / 80 × 100 = 400.
        assertThat(d(day.get("ref"), "totalSalePercentRefMt")).isEqualTo(400);

        // The month of D2 sums D1 and D2, 400 + 50 = 450, labelled MM/yy. Its ref is the same
        // month a year before, only the 80 on REF, so (450 − 80) / 80 × 100 = 462.5.
        JsonNode month = post("/api/home/process-period-month", admin, Map.of("date", D2, "stores", List.of(), "segments", List.of(), "organizationIdAtr", 1));
        assertThat(month.get("value").get("label").asText()).isEqualTo("03/26");
        assertThat(d(month.get("value"), "totalSaleValueMt")).isEqualTo(450);
        assertThat(month.get("ref").get("label").asText()).isEqualTo("03/25");
        assertThat(d(month.get("ref"), "totalSalePercentRefMt")).isEqualTo(462.5);
    }

    @Test
    void homeChartsGroupByHourAndByStore() {
        // Hour rows for both stores on D1, plus one row a month before D1 and one on REF, both at
        // hour 9.
        hour(1, D1, 9, 40);
        hour(2, D1, 9, 60);
        hour(1, D1, 10, 100);
        hour(1, "2026-02-05", 9, 33);
        hour(1, REF, 9, 22);
        kpi(1, D1, 10, 100, 20);
        kpi(2, D1, 20, 300, 60);
        String admin = adminToken();
        Map<String, Object> request = Map.of("date", D1, "stores", List.of(), "segments", List.of(), "organizationIdAtr", 1);

        JsonNode hourly = post("/api/home/chart-hourly-sales", admin, request);
        assertThat(hourly.get("hoursList").toString()).isEqualTo("[9,10]");
        // Each hour sums all stores: hour 9 is (40 + 60) × 0.7 = 70 pdv and 30 direct; hour 10 is
        // 100 × 0.7 = 70 and 30.
        assertThat(numbers(hourly.get("pdvSalesList"))).containsExactly(70.0, 70.0);
        assertThat(numbers(hourly.get("directSalesList"))).containsExactly(30.0, 30.0);
        // Only hour 9 has rows in the month before and the year before, so those lists hold one
        // value each, 33 and 22.
        assertThat(numbers(hourly.get("previousMonthSalesList"))).containsExactly(33.0);
        assertThat(numbers(hourly.get("previousYearSalesList"))).containsExactly(22.0);

        JsonNode byStores = post("/api/home/chart-sales-by-stores", admin, request);
        // The store chart reads the kpi rows, not the hour rows. Store 2 leads with pdv 300 × 0.6
        // = 180, and store 1's direct sale is its flex share, 100 × 0.4 = 40.
        assertThat(byStores.get(0).get("store").get("id").asInt()).isEqualTo(2);
        assertThat(d(byStores.get(0), "pdvSale")).isEqualTo(180);
        assertThat(d(byStores.get(1), "directSale")).isEqualTo(40);
    }

    @Test
    void periodGroupsByHourDayMonthAndYear() {
        salesOnTwoDaysAndTheYearBefore();
        // HOUR reads only the day of dateStart, REF
        hour(1, REF, 9, 40);
        hour(2, REF, 10, 100);
        hour(2, D1, 10, 999);
        String admin = adminToken();

        JsonNode hours = period(admin, "HOUR");
        assertThat(hours.findValuesAsText("labelAggregation")).containsExactly("9", "10");
        // Store 2's 999 on D1 lies outside the REF day, so hour 10 holds 100 of 40 + 100 = 140,
        // that is 71.4286 %.
        assertThat(d(hours.get(1), "totalSaleValuePercentMt")).isCloseTo(71.4286, within(1e-3));
        JsonNode days = period(admin, "DAY");
        // DAY and YEAR figures come from the kpi rows alone; the hour rows added above leave the
        // days at 80, 100 + 300 and 50, labelled dd/MM/yy.
        assertThat(days.findValuesAsText("labelAggregation")).containsExactly("05/03/25", "05/03/26", "06/03/26");
        assertThat(numbers(days, "totalSaleValueMt")).containsExactly(80.0, 400.0, 50.0);
        // Month labels are year-month with no zero padding.
        assertThat(period(admin, "MONTH").findValuesAsText("labelAggregation")).containsExactly("2025-3", "2026-3");
        JsonNode years = period(admin, "YEAR");
        assertThat(years.findValuesAsText("labelAggregation")).containsExactly("2025", "2026");
        assertThat(numbers(years, "totalSaleValueMt")).containsExactly(80.0, 450.0);
        // The later year totals 450 with profit 20 + 60 + 10 = 90: cost 450 − 90 = 360 and margin
        // 90 / 450 = 20 %.
        assertThat(d(years.get(1), "costValueMt")).isEqualTo(360);
        assertThat(d(years.get(1), "totalMarginMt")).isEqualTo(20);
    }

    @Test
    void operatorsRankByEachMetricWithinTheLimit() {
        // Operator 7 sells on both days, 8 and 9 on D1; operator 9's 1000 on the day after D2
        // falls outside the range.
        operator(1, D1, 7, 100, 5, 1, 3);
        operator(1, D2, 7, 50, 5, 1, null);
        operator(2, D1, 8, 300, 1, 9, 1);
        operator(2, D1, 9, 10, 0, 0, 0);
        operator(2, "2026-03-07", 9, 1000, 0, 0, 0);
        String admin = adminToken();

        // 0 and null take the default limit, 2
        JsonNode sale = operators(admin, "SALE", 0);
        // Sales sum to 300, 150 and 10. The limit of 2 keeps 8 and 7, and the share is over the
        // kept rows only: 300 / (300 + 150) = 66.667, not 300 / 460.
        assertThat(ids(sale)).containsExactly(8, 7);
        assertThat(d(sale.get(0), "currentPercentMt")).isCloseTo(66.6667, within(1e-3));
        JsonNode descount = operators(admin, "DESCOUNT", null);
        assertThat(ids(descount)).containsExactly(7, 8);
        // Discounts sum to 5 + 5 = 10 for 7 and 1 for 8, so 10 / 11 = 90.9091 %.
        assertThat(d(descount.get(0), "currentPercentMt")).isCloseTo(90.9091, within(1e-3));
        JsonNode cancellation = operators(admin, "CANCELLATION", 3);
        assertThat(ids(cancellation)).containsExactly(8, 7, 9);
        // Cancellations are 9, 1 + 1 = 2 and 0, with all three kept: 9 / 11 = 81.8182 %.
        assertThat(d(cancellation.get(0), "currentPercentMt")).isCloseTo(81.8182, within(1e-3));
        JsonNode coupon = operators(admin, "COUPON", 3);
        assertThat(ids(coupon)).containsExactly(7, 8, 9);
        // Operator 7's null coupon on D2 leaves its sum at 3, so 3 / (3 + 1 + 0) = 75 %. Operator
        // 9's zero coupon gives a JSON null share instead of 0.
        assertThat(numbers(coupon, "couponValueMt")).containsExactly(3.0, 1.0, 0.0);
        assertThat(d(coupon.get(0), "currentPercentMt")).isEqualTo(75);
        assertThat(coupon.get(2).get("currentPercentMt").isNull()).isTrue();

        // a discount the loader left empty fails the request instead of answering an empty body
        insert("VENDA_RT_OPERADOR", "ATR_NRO_ORGANIZACAO", 1, "ATR_NRO_LOJA", 1, "DATA_COL", "2026-03-08", "ATR_NRO_OPERADOR", 10, "MT_VLR_VENDA_TOTAL", 10);
        // The range covers a single later day, where operator 10's row has no discount value.
        Map<String, Object> emptyDiscount = Map.of("dateStart", "2026-03-08T12:00:00", "dateEnd", "2026-03-08T12:00:00", "storeIds", List.of(), "masterMetric", "DESCOUNT", "organizationIdAtr", 1);
        assertThat(call(HttpMethod.POST, "/api/operator/process-period", admin, emptyDiscount).getStatusCode().is5xxServerError()).isTrue();
    }

    @Test
    void pdvsOfOneStoreDayAndHourRange() {
        // Every pdv row is on D1's day; the arguments are store, hour, pdv number, sale and bips.
        // The 15 h row lies outside the 8–12 window, and store 2 is never asked for.
        pdv(1, 9, 1, 100, 50);
        pdv(1, 10, 1, 50, 30);
        pdv(1, 9, 2, 300, 10);
        pdv(1, 15, 2, 999, 10);
        pdv(2, 9, 3, 500, 5);
        String admin = adminToken();

        JsonNode sale = post("/api/pdv/process-period", admin, pdvRequest(1, "SALE"));
        assertThat(ids(sale)).containsExactly(2, 1);
        // Pdv 2 sells 300 and pdv 1 sells 100 + 50 = 150, so 300 / 450 = 66.667 %.
        assertThat(numbers(sale, "totalSaleValueMt")).containsExactly(300.0, 150.0);
        assertThat(d(sale.get(0), "percentMt")).isCloseTo(66.6667, within(1e-3));
        JsonNode bips = post("/api/pdv/process-period", admin, pdvRequest(1, "BIPS"));
        // Ordered by bips: pdv 1 scans 50 + 30 = 80 and pdv 2 scans 10, so 80 / 90 = 88.889 %.
        assertThat(ids(bips)).containsExactly(1, 2);
        assertThat(d(bips.get(0), "percentMt")).isCloseTo(88.8889, within(1e-3));
    }

    @Test
    void productMovementByEachAggregationAndItsProducts() {
        // Departments 4 and 6 sell in store 1 and 5 in store 2; the arguments after the id are
        // store, sale, profit, goal, loss and loss goal.
        product("VENDA_RT_DEPARTAMENTO", "ATR_NRO_DEPARTAMENTO", "ATR_NOME_DEPARTAMENTO", 4, 1, 100, 20, 25, 2, 4);
        product("VENDA_RT_DEPARTAMENTO", "ATR_NRO_DEPARTAMENTO", "ATR_NOME_DEPARTAMENTO", 5, 2, 300, 30, 25, 3, 2);
        product("VENDA_RT_DEPARTAMENTO", "ATR_NRO_DEPARTAMENTO", "ATR_NOME_DEPARTAMENTO", 6, 1, 10, 1, 0, 0, 0);
        product("VENDA_RT_GRUPO", "ATR_NRO_GRUPO", "ATR_NOME_GRUPO", 21, 1, 10, 1, 1, 1, 1);
        product("VENDA_RT_MARCA", "ATR_NRO_MARCA", "ATR_NOME_MARCA", 31, 1, 10, 1, 1, 1, 1);
        product("VENDA_RT_COMPRADOR", "ATR_NRO_COMPRADOR", "ATR_NOME_COMPRADOR", 41, 1, 10, 1, 1, 1, 1);
        item(11, 4, 7, 60);
        item(12, 4, 8, 40);
        item(13, 5, 7, 300);
        String admin = adminToken();

        // a null resultLimit takes the default, 2
        JsonNode departments = post("/api/product-movement/process-period", admin, productRequest("DEPARTMENT", null, null));
        // The default limit keeps 5 (300) and 4 (100) and drops 6 (10).
        assertThat(ids(departments)).containsExactly(5, 4);
        JsonNode dep5 = departments.get(0), dep4 = departments.get(1);
        // Share over the kept rows is 300 / 400 = 75 %. Margin is 30 / 300 = 10 % and cost 300 −
        // 30 = 270.
        assertThat(d(dep5, "totalSalePercentMt")).isEqualTo(75);
        assertThat(d(dep5, "totalMarginMt")).isEqualTo(10);
        assertThat(d(dep5, "costValueMt")).isEqualTo(270);
        assertThat(d(dep5, "goalPercentMt")).isCloseTo(-16.6667, within(1e-3));
        assertThat(d(dep4, "lossGoalValueMt")).isEqualTo(4);
        assertThat(d(dep4, "lossGoalValuePercentMt")).isEqualTo(100);
        // A limit of 3 brings department 6 back.
        assertThat(post("/api/product-movement/process-period", admin, productRequest("DEPARTMENT", null, 3))).hasSize(3);
        assertThat(post("/api/product-movement/process-period", admin, productRequest("GROUPS", null, null)).findValuesAsText("label")).containsExactly("Nome 21");
        assertThat(post("/api/product-movement/process-period", admin, productRequest("BRAND", null, null)).findValuesAsText("label")).containsExactly("Nome 31");
        assertThat(post("/api/product-movement/process-period", admin, productRequest("BUYERS", null, null)).findValuesAsText("label")).containsExactly("Nome 41");

        // The products call filters item rows by the aggregation's id column, here department 4.
        // Products 11 and 12 sell 60 and 40, so 60 % and 40 % of 100.
        JsonNode products = post("/api/product-movement/products", admin, productRequest("DEPARTMENT", 4, null));
        assertThat(products.findValuesAsText("label")).containsExactly("Arroz 11", "Arroz 12");
        assertThat(numbers(products, "totalSalePercentMt")).containsExactly(60.0, 40.0);
        // Brand 7 spans departments 4 and 5; product 13 (300) comes before 11 (60).
        assertThat(post("/api/product-movement/products", admin, productRequest("BRAND", 7, null)).findValuesAsText("label")).containsExactly("Arroz 13", "Arroz 11");
    }

    @Test
    void goalsOfTheMonthEndByStoresAndBuyers() {
        // Arguments after the date are goal, sale, trend, cost, profit, margin goal and markdown
        // goal. The 999 row sits on the day before the month's last day.
        goal("META_RT_LOJA", "ATR_NRO_LOJA", "ATR_NOME_LOJA", 2, "2026-03-31", 300, 200, 330, 150, 50, 20, 20);
        goal("META_RT_LOJA", "ATR_NRO_LOJA", "ATR_NOME_LOJA", 1, "2026-03-31", 100, 80, 90, 60, 20, 25, 10);
        goal("META_RT_LOJA", "ATR_NRO_LOJA", "ATR_NOME_LOJA", 1, "2026-03-30", 999, 999, 999, 999, 999, 99, 99);
        goal("META_RT_COMPRADOR", "ATR_NRO_COMPRADOR", "ATR_NOME_COMPRADOR", 3, "2026-03-31", 100, 80, 90, 60, 20, 25, 10);
        String admin = adminToken();

        // A date in the month reads the rows dated on its last day, so none of the 999 figures
        // appear.
        JsonNode stores = post("/api/goal/process-period", admin, Map.of("date", D1, "aggregationType", "STORES", "itens", List.of(), "organizationIdAtr", 1));
        assertThat(ids(stores.get("dataGridList"))).containsExactly(1, 2);
        // Store 1 achieves trend 90 over goal 100, which is 90 %.
        assertThat(d(stores.get("dataGridList").get(0), "salesAchievementPercentMt")).isEqualTo(90);
        // Totals: goals 100 + 300 = 400, trends 90 + 330 = 420, achievement 420 / 400 = 105 %.
        assertThat(d(stores, "salesGoalValueMt")).isEqualTo(400);
        assertThat(d(stores, "saleTrendValueMt")).isEqualTo(420);
        assertThat(d(stores, "salesAchievementPercentMt")).isEqualTo(105);
        assertThat(d(stores, "totalMarginGoalPercentMt")).isEqualTo(17.5);
        assertThat(d(stores, "totalMarginPercentMt")).isEqualTo(25);
        assertThat(d(stores, "markDownPercentMt")).isEqualTo(25);
        // Listing store 2 in itens narrows the grid to that store.
        JsonNode one = post("/api/goal/process-period", admin, Map.of("date", D1, "aggregationType", "STORES", "itens", List.of(Map.of("id", 2)), "organizationIdAtr", 1));
        assertThat(ids(one.get("dataGridList"))).containsExactly(2);

        // BUYERS reads the buyer goal table, whose only row is buyer 3.
        JsonNode buyers = post("/api/goal/process-period", admin, Map.of("date", D1, "aggregationType", "BUYERS", "itens", List.of(), "organizationIdAtr", 1));
        assertThat(buyers.get("dataGridList").findValuesAsText("label")).containsExactly("Nome 3");
        assertThat(d(buyers, "totalMarginGoalPercentMt")).isEqualTo(10);

        // goals not set yet: the grid is still returned
        goal("META_RT_LOJA", "ATR_NRO_LOJA", "ATR_NOME_LOJA", 1, "2026-04-30", 0, 80, 90, 60, 20, 0, 0);
        // A date in the next month reads that month's last-day row, whose zero goals leave the
        // margin goal share as JSON null.
        JsonNode unset = post("/api/goal/process-period", admin, Map.of("date", "2026-04-05T12:00:00", "aggregationType", "STORES", "itens", List.of(), "organizationIdAtr", 1));
        assertThat(ids(unset.get("dataGridList"))).containsExactly(1);
        assertThat(unset.get("totalMarginGoalPercentMt").isNull()).isTrue();
    }

    @Test
    void paymentsByEachAggregationWithTheYearBefore() {
        // Arguments after the name column are id, store, date, sale and profit; only method 1 also
        // has a row on REF.
        payment("VENDA_RT_FORMA_PAGAMENTO", "ATR_NRO_FORMA_PAGAMENTO", "ATR_NOME_FORMA_PAGAMENTO", 1, 1, D1, 100, 20);
        payment("VENDA_RT_FORMA_PAGAMENTO", "ATR_NRO_FORMA_PAGAMENTO", "ATR_NOME_FORMA_PAGAMENTO", 2, 2, D1, 300, 60);
        payment("VENDA_RT_FORMA_PAGAMENTO", "ATR_NRO_FORMA_PAGAMENTO", "ATR_NOME_FORMA_PAGAMENTO", 3, 1, D1, 10, 1);
        payment("VENDA_RT_FORMA_PAGAMENTO", "ATR_NRO_FORMA_PAGAMENTO", "ATR_NOME_FORMA_PAGAMENTO", 1, 1, REF, 80, 20);
        payment("VENDA_RT_FORMA_VENDA", "ATR_NRO_FORMA_VENDA", "ATR_NOME_FORMA_VENDA", 5, 1, D1, 10, 1);
        payment("VENDA_RT_OPERACOES_ESPECIAIS", "ATR_NRO_OPERACOES_ESPECIAIS", "ATR_NOME_OPERACOES_ESPECIAIS", 6, 2, D1, 10, 1);
        String admin = adminToken();

        JsonNode methods = post("/api/payment/process-period", admin, paymentRequest("FINALIZADORA"));
        // Method 3 (10) falls outside the default two. Method 2 takes 300 / 400 = 75 % and costs
        // 300 − 60 = 240.
        assertThat(methods.findValuesAsText("label")).containsExactly("Nome 2", "Nome 1");
        assertThat(d(methods.get(0), "totalSalePercentMt")).isEqualTo(75);
        assertThat(d(methods.get(0), "totalCostValueMt")).isEqualTo(240);
        assertThat(methods.get(0).get("totalSaleValueRefMt").isNull()).isTrue();
        // Method 1 grew from 80 on REF to 100: (100 − 80) / 80 = 25 %.
        assertThat(d(methods.get(1), "totalSaleValueRefMt")).isEqualTo(80);
        assertThat(d(methods.get(1), "totalSalePercentRefMt")).isEqualTo(25);
        assertThat(post("/api/payment/process-period", admin, paymentRequest("FORM_OF_SALE")).findValuesAsText("label")).containsExactly("Nome 5");
        assertThat(post("/api/payment/process-period", admin, paymentRequest("SPECIAL_OPERATIONS")).findValuesAsText("label")).containsExactly("Nome 6");
    }

    @Test
    void nonAdminFiguresCoverOnlyItsGroupStores() {
        kpi(1, D1, 10, 100, 20);
        kpi(2, D1, 20, 300, 60);
        String admin = adminToken();
        // Users are created as non-admins with no organizations; only the group below grants them
        // stores.
        post("/api/user/create", admin, Map.of("name", "Loja 1", "email", "store1@test", "password", "s", "isAdmin", false, "organizations", List.of()));
        post("/api/user/create", admin, Map.of("name", "Nenhuma", "email", "none@test", "password", "s", "isAdmin", false, "organizations", List.of()));
        long user = userRepo.findByEmail("store1@test").get().getId();
        // The group grants store 1 to the first user and leaves the second user in no group.
        post("/api/group/create", admin, Map.of("name", "Só loja 1", "stores", List.of(1), "users", List.of(Map.of("id", user))));
        String token = token("store1@test", "s");

        // Asking for stores 1 and 2 returns store 1 alone, whose share of its own total is 100 %.
        JsonNode stores = post("/api/store/process-period", token, Map.of("dateStart", D1, "dateEnd", D1, "stores", List.of(Map.of("id", 1), Map.of("id", 2)), "segments", List.of(), "organizationIdAtr", 1));
        assertThat(stores).hasSize(1);
        assertThat(d(stores.get(0), "totalSalePercentMt")).isEqualTo(100);
        // Home and period figures likewise count only store 1's 100 on D1.
        assertThat(d(post("/api/home/process-period-day", token, Map.of("date", D1, "stores", List.of(), "segments", List.of(), "organizationIdAtr", 1)).get("value"), "totalSaleValueMt")).isEqualTo(100);
        assertThat(numbers(period(token, "DAY"), "totalSaleValueMt")).containsExactly(100.0);
        // Asking for the pdvs of a store outside the user's group fails with a server error.
        assertThat(call(HttpMethod.POST, "/api/pdv/process-period", token, pdvRequest(2, "SALE")).getStatusCode().is5xxServerError()).isTrue();

        String none = token("none@test", "s");
        // A user in no group gets empty lists rather than an error.
        assertThat(post("/api/store/process-period", none, Map.of("dateStart", D1, "dateEnd", D1, "stores", List.of(), "segments", List.of(), "organizationIdAtr", 1))).isEmpty();
        assertThat(period(none, "DAY")).isEmpty();
    }

    /**
     * The range starts on REF's day so that DAY, MONTH and YEAR span both years; HOUR reads only
     * that first day.
     */
    private JsonNode period(String token, String aggregationType) {
        return post("/api/period/process-period", token, Map.of("aggregationType", aggregationType, "dateStart", "2025-03-05T12:00:00", "dateEnd", D2, "organizationIdAtr", 1));
    }

    private JsonNode operators(String token, String masterMetric, Integer resultLimit) {
        // The HashMap copy is needed because Map.of rejects null values, and a null resultLimit
        // must reach the service.
        Map<String, Object> request = new HashMap<>(Map.of("dateStart", D1, "dateEnd", D2, "storeIds", List.of(), "masterMetric", masterMetric, "organizationIdAtr", 1));
        request.put("resultLimit", resultLimit);
        return post("/api/operator/process-period", token, request);
    }

    private static Map<String, Object> pdvRequest(int store, String orderBy) {
        // Asks for the given store's pdvs on D1 between hours 8 and 12.
        return Map.of("date", D1, "startHour", 8, "endHour", 12, "store", Map.of("id", store), "orderBy", orderBy, "organizationIdAtr", 1);
    }

    private static Map<String, Object> productRequest(String aggregationType, Integer idAggregation, Integer resultLimit) {
        Map<String, Object> request = new HashMap<>(Map.of("dateStart", D1, "dateEnd", D2, "stores", List.of(), "aggregationType", aggregationType, "organizationIdAtr", 1));
        // A null idAggregation or resultLimit is sent as JSON null.
        request.put("idAggregation", idAggregation);
        request.put("resultLimit", resultLimit);
        return request;
    }

    private static Map<String, Object> paymentRequest(String aggregationType) {
        // dateStart and dateEnd are both D1, so REF rows count only as the year-before reference.
        return Map.of("dateStart", D1, "dateEnd", D1, "stores", List.of(), "aggregationType", aggregationType, "organizationIdAtr", 1);
    }

    /** Store 1: 100 on D1, 50 on D2, 80 on REF; store 2: 300 on D1. Profit is 20 % of each. */
    private void salesOnTwoDaysAndTheYearBefore() {
        kpi(1, D1, 10, 100, 20);
        kpi(2, D1, 20, 300, 60);
        kpi(1, D2, 10, 50, 10);
        kpi(1, REF, 10, 80, 16);
    }

    /** Pdv 60 %, flex 40 %, cancellation 2 %, discount 1 %, loss 3 %, loss goal 4 %, goal 120 % of total. */
    private void kpi(int store, String date, long segment, double total, double profit) {
        // DATA_COL takes the date part of D1 or D2. The client count casts total before dividing,
        // so 100 gives 10.
        insert("VENDA_RT_KPI", "ATR_NRO_ORGANIZACAO", 1, "ATR_NRO_LOJA", store, "NOME_LOJA", "Loja " + store, "DATA_COL", date.substring(0, 10),
                "NROSEGMENTO", segment, "NOME_SEGMENTO", "Seg " + segment, "MT_VLR_VENDA_TOTAL", total, "MT_VLR_LUCRO_TOTAL", profit,
                "MT_VLR_VENDA_PDV", total * 0.6, "MT_VLR_VENDA_FLEX", total * 0.4, "MT_QTDE_CLIENTE", (int) total / 10,
                "MT_VLR_TICKET_MEDIO", 10, "MT_VLR_VENDA_MEDIA", 5, "MT_VLR_CANCELAMENTO", total * 0.02, "MT_VLR_DESCONTO", total * 0.01,
                "MT_VLR_PERDA", total * 0.03, "MT_VLR_META_PERDA", total * 0.04, "MT_VLR_DEV_VENDA", total * 0.01,
                "MT_VLR_ACRESCIMO", 0, "MT_VLR_META_VENDA_TOTAL", total * 1.2);
    }

    /** Pdv 70 %, flex 30 %, profit 20 % of total. */
    private void hour(int store, String date, int hour, double total) {
        // All hour rows fall in segment 10.
        insert("VENDA_RT_HORA", "ATR_NRO_ORGANIZACAO", 1, "ATR_NRO_LOJA", store, "DATA_COL", date.substring(0, 10), "NROSEGMENTO", 10, "ATR_HORA", hour,
                "MT_VLR_VENDA_TOTAL", total, "MT_VLR_LUCRO_TOTAL", total * 0.2, "MT_VLR_VENDA_PDV", total * 0.7, "MT_VLR_VENDA_FLEX", total * 0.3,
                "MT_QTDE_CLIENTE", 1, "MT_VLR_TICKET_MEDIO", 10, "MT_VLR_DEV_VENDA", 0, "MT_VLR_DESCONTO", 0, "MT_VLR_CANCELAMENTO", 0, "MT_VLR_ACRESCIMO", 0);
    }

    private void operator(int store, String date, int operator, double total, double descount, double cancellation, Integer coupon) {
        // A null coupon is bound as SQL NULL, which the COUPON ranking above relies on.
        insert("VENDA_RT_OPERADOR", "ATR_NRO_ORGANIZACAO", 1, "ATR_NRO_LOJA", store, "DATA_COL", date.substring(0, 10), "ATR_NRO_OPERADOR", operator,
                "ATR_NOME_OPERADOR", "Op " + operator, "MT_VLR_VENDA_TOTAL", total, "MT_VLR_DESCONTO", descount,
                "MT_VLR_CANCELAMENTO", cancellation, "MT_VLR_ACRESCIMO", 0, "MT_QTDE_CLIENTE", 1, "MT_VLR_CUPOM", coupon);
    }

    private void pdv(int store, int hour, int pdv, double total, int bips) {
        // Pdv rows are all dated D1's day and set no segment column.
        insert("VENDA_RT_PDV", "ATR_NRO_ORGANIZACAO", 1, "ATR_NRO_LOJA", store, "DATA_COL", "2026-03-05", "ATR_HORA", hour, "ATR_NRO_PDV", pdv,
                "MT_VLR_VENDA_TOTAL", total, "MT_VLR_DESCONTO", 0, "MT_VLR_CANCELAMENTO", 0, "MT_VLR_ACRESCIMO", 0, "MT_QTDE_CLIENTE", 1, "MT_QTDE_BIPS", bips);
    }

    private void product(String table, String idColumn, String nameColumn, int id, int store, double total, double profit, double goal, double loss, double lossGoal) {
        // Aggregation rows are dated D1's day with the pdv, flex, offer and adjustment columns
        // zeroed.
        insert(table, "ATR_NRO_ORGANIZACAO", 1, "ATR_NRO_LOJA", store, "DATA_COL", "2026-03-05", idColumn, id, nameColumn, "Nome " + id,
                "MT_VLR_VENDA_TOTAL", total, "MT_VLR_LUCRO_TOTAL", profit, "MT_VLR_META_VENDA_TOTAL", goal, "MT_VLR_PERDA", loss, "MT_VLR_META_PERDA", lossGoal,
                "MT_VLR_VENDA_PDV", 0, "MT_VLR_VENDA_FLEX", 0, "MT_VLR_OFERTA", 0, "MT_VLR_DEV_VENDA", 0, "MT_VLR_DESCONTO", 0, "MT_VLR_CANCELAMENTO", 0, "MT_VLR_ACRESCIMO", 0);
    }

    private void item(int product, int department, int brand, double total) {
        // Item rows belong to store 1 on D1's day, with profit at 10 % of the sale.
        insert("VENDA_RT_PRODUTO", "ATR_NRO_ORGANIZACAO", 1, "ATR_NRO_LOJA", 1, "DATA_COL", "2026-03-05", "ATR_NRO_PRODUTO", product,
                "ATR_NOME_PRODUTO", "Arroz " + product, "ATR_NRO_DEPARTAMENTO", department, "ATR_NRO_MARCA", brand, "MT_VLR_VENDA_TOTAL", total,
                "MT_VLR_LUCRO_TOTAL", total * 0.1, "MT_VLR_META_VENDA_TOTAL", 0, "MT_VLR_PERDA", 0, "MT_VLR_META_PERDA", 0);
    }

    private void goal(String table, String idColumn, String nameColumn, int id, String date, double goal, double sale, double trend,
                      double cost, double profit, double marginGoal, double markDownGoal) {
        // Goal rows have no store column and take the date as given, so it must be a bare date
        // such as a month's last day.
        insert(table, "ATR_NRO_ORGANIZACAO", 1, idColumn, id, nameColumn, "Nome " + id, "DATA_COL", date, "MT_VLR_META_VENDA_TOTAL", goal,
                "MT_VLR_VENDA_TOTAL", sale, "MT_VLR_TENDENCIA_VENDA", trend, "MT_VLR_CUSTO_BRUTO", cost, "MT_VLR_LUCRO_TOTAL", profit,
                "MT_VLR_META_MARGEM_TOTAL", marginGoal, "MT_VLR_META_MARK_DOWN", markDownGoal);
    }

    private void payment(String table, String idColumn, String nameColumn, int id, int store, String date, double total, double profit) {
        // Only the date part is stored, as in kpi.
        insert(table, "ATR_NRO_ORGANIZACAO", 1, "ATR_NRO_LOJA", store, "DATA_COL", date.substring(0, 10), idColumn, id, nameColumn, "Nome " + id,
                "MT_VLR_VENDA_TOTAL", total, "MT_VLR_LUCRO_TOTAL", profit, "MT_QTDE_CLIENTE", 1, "MT_VLR_TICKET_MEDIO", 10);
    }

    /**
     * JSON null reads as 0.0 here, so fields expected to be null are checked with isNull instead;
     * a missing field throws.
     */
    private static double d(JsonNode node, String field) {
        return node.get(field).asDouble();
    }

    /**
     * For arrays of plain numbers, such as the hourly chart lists.
     */
    private static List<Double> numbers(JsonNode list) {
        List<Double> numbers = new ArrayList<>();
        list.forEach(item -> numbers.add(item.asDouble()));
        return numbers;
    }

    /**
     * Reads one numeric field from each element in response order.
     */
    private static List<Double> numbers(JsonNode list, String field) {
        List<Double> numbers = new ArrayList<>();
        list.forEach(item -> numbers.add(item.get(field).asDouble()));
        return numbers;
    }

    /**
     * Keeps response order, so containsExactly also checks the ranking.
     */
    private static List<Integer> ids(JsonNode list) {
        List<Integer> ids = new ArrayList<>();
        list.forEach(item -> ids.add(item.get("id").asInt()));
        return ids;
    }
}
