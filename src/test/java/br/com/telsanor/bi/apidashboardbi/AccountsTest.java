/*
 * Integration tests for login, sessions, users, groups and store visibility. They run over HTTP
 * through the ApiTestBase helpers (login, get, post, call, token, adminToken, insert) using the
 * seeded admin account. Repositories and the password encoder read stored state directly where an
 * HTTP answer cannot show it. kpiStore inserts VENDA_RT_KPI rows whose store names the store and
 * group answers then show, and find and ids pick items out of JSON arrays.
 */
package br.com.telsanor.bi.apidashboardbi;

import static org.assertj.core.api.Assertions.assertThat;

import br.com.telsanor.bi.apidashboardbi.repository.app.OrganizarionRepo;
import br.com.telsanor.bi.apidashboardbi.repository.app.UserRepo;
import br.com.telsanor.bi.apidashboardbi.type.model.app.Organization;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.security.crypto.password.PasswordEncoder;

class AccountsTest extends ApiTestBase {

    @Autowired
    private OrganizarionRepo organizarionRepo;

    @Autowired
    private UserRepo userRepo;

    @Autowired
    private PasswordEncoder passwordEncoder;

    @Test
    void firstAdminLogsInAndRefreshesTheToken() {
        JsonNode body = login(adminEmail, adminPassword).getBody();
        assertThat(body.get("tokenUpdate").asText()).isNotEmpty();
        assertThat(body.get("user").get("isAdmin").asBoolean()).isTrue();
        // The password is write-only in JSON, so the login answer must not contain it.
        assertThat(body.get("user").has("password")).isFalse();
        // An unknown email is refused with 401.
        assertThat(login("nobody@test", adminPassword).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);

        // The refreshed token must authenticate on its own: the session it opens belongs to the
        // same admin.
        String refreshed = get("/api/auth/refreshToken", body.get("token").asText()).get("token").asText();
        assertThat(get("/api/session", refreshed).get("email").asText()).isEqualTo(adminEmail);
    }

    @Test
    void sessionGivesAdminsEveryOrganizationAndOthersTheirOwn() {
        // Organizations are saved out of order, 5 before 3, so the next assertion also checks the
        // sorting.
        organizarionRepo.save(Organization.builder().id(5L).name("Norte").build());
        organizarionRepo.save(Organization.builder().id(3L).name("Sul").build());
        String admin = adminToken();
        long userId = createUser("session@test", "s1", false, List.of(Map.of("id", 3)));

        JsonNode adminSession = get("/api/session", admin);
        // Admins get every organization, including the default 1, ordered by id.
        assertThat(ids(adminSession.get("organizations"))).containsExactly(1L, 3L, 5L);
        // Admins see margins without belonging to any group.
        assertThat(adminSession.get("isShowMargem").asBoolean()).isTrue();
        assertThat(ids(get("/api/organization", admin))).containsExactlyInAnyOrder(1L, 3L, 5L);

        JsonNode session = get("/api/session", token("session@test", "s1"));
        assertThat(session.get("id").asLong()).isEqualTo(userId);
        // A non-admin gets only the organizations it was created with.
        assertThat(ids(session.get("organizations"))).containsExactly(3L);
        assertThat(session.get("isAdmin").asBoolean()).isFalse();
        assertThat(session.get("isShowMargem").asBoolean()).isFalse();
    }

    @Test
    void usersAreCreatedUpdatedListedAndDeleted() {
        String admin = adminToken();
        long id = createUser("crud@test", "old-pass", false, List.of());
        long adminId = createUser("crud-admin@test", "a", true, List.of(Map.of("id", 1)));

        var stored = userRepo.findById(id).get();
        // The password is stored encoded, and the encoder still matches it to the original.
        assertThat(stored.getPassword()).isNotEqualTo("old-pass");
        assertThat(passwordEncoder.matches("old-pass", stored.getPassword())).isTrue();
        // Although created with an empty organization list, the user still ends up in the default
        // organization.
        assertThat(ids(get("/api/user/" + id, admin).get("organizations"))).containsExactly(Organization.ID_MM);
        assertThat(get("/api/user/" + adminId, admin).get("roleUserTypes").toString()).contains("ROLE_ADMIN");

        // Setting isAdmin to true and then to false checks that the admin role is both added and
        // removed.
        post("/api/user/update", admin, Map.of("id", id, "name", "Renamed", "email", "crud@test", "isAdmin", true,
                "organizations", List.of(Map.of("id", 1))));
        JsonNode listed = find(get("/api/user", admin), id);
        assertThat(listed.get("name").asText()).isEqualTo("Renamed");
        assertThat(listed.get("isAdmin").asBoolean()).isTrue();
        // A user in no group lists an empty listGroups.
        assertThat(listed.get("listGroups")).isEmpty();
        post("/api/user/update", admin, Map.of("id", id, "name", "Renamed", "email", "crud@test", "isAdmin", false,
                "organizations", List.of(Map.of("id", 1))));
        assertThat(find(get("/api/user", admin), id).get("isAdmin").asBoolean()).isFalse();

        post("/api/user/password/update", admin, Map.of("id", id, "password", "new-pass"));
        // After the change, only the new password logs in.
        assertThat(login("crud@test", "old-pass").getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(login("crud@test", "new-pass").getStatusCode()).isEqualTo(HttpStatus.OK);

        get("/api/user/delete/" + id, admin);
        // The delete call above uses GET, and the repository confirms that the row is gone.
        assertThat(userRepo.findById(id)).isEmpty();
    }

    @Test
    void groupsHoldStoresUsersAndMargin() {
        kpiStore(1, "Loja 1");
        kpiStore(2, "Loja 2");
        String admin = adminToken();
        long ana = createUser("ana@test", "a", false, List.of());
        long bia = createUser("bia@test", "b", false, List.of());
        // Zeta is created before Alfa, so the listing below proves that groups come sorted by
        // name.
        post("/api/group/create", admin, Map.of("name", "Zeta", "stores", List.of(1, 2), "users", List.of(Map.of("id", ana)), "isShowMargem", true));
        post("/api/group/create", admin, Map.of("name", "Alfa", "stores", List.of(2), "users", List.of(Map.of("id", ana), Map.of("id", bia))));

        JsonNode groups = get("/api/group", admin);
        assertThat(groups.findValuesAsText("name")).containsSubsequence("Alfa", "Zeta");
        // The id is read from the position the name has in the listing.
        long zeta = groups.get(groups.findValuesAsText("name").indexOf("Zeta")).get("id").asLong();
        JsonNode found = get("/api/group/" + zeta, admin);
        // Store ids become objects carrying the names from the kpiStore rows, in id order.
        assertThat(found.get("stores").toString()).isEqualTo("[{\"id\":1,\"name\":\"Loja 1\"},{\"id\":2,\"name\":\"Loja 2\"}]");
        assertThat(found.get("users").get(0).get("email").asText()).isEqualTo("ana@test");
        assertThat(found.get("isShowMargem").asBoolean()).isTrue();
        // A user lists every group it belongs to.
        assertThat(find(get("/api/user", admin), ana).get("listGroups").findValuesAsText("name")).containsExactlyInAnyOrder("Zeta", "Alfa");

        // The update replaces the stores and users rather than adding to them.
        post("/api/group/update", admin, Map.of("id", zeta, "name", "Zeta 2", "stores", List.of(2), "users", List.of(Map.of("id", bia)), "isShowMargem", false));
        found = get("/api/group/" + zeta, admin);
        assertThat(found.get("name").asText()).isEqualTo("Zeta 2");
        assertThat(ids(found.get("stores"))).containsExactly(2L);
        assertThat(ids(found.get("users"))).containsExactly(bia);
        assertThat(found.get("isShowMargem").asBoolean()).isFalse();

        // a member of a group can be deleted; the group stays without it
        get("/api/user/delete/" + bia, admin);
        assertThat(get("/api/group/" + zeta, admin).get("users")).isEmpty();
        get("/api/group/delete/" + zeta, admin);
        assertThat(get("/api/group", admin).findValuesAsText("name")).doesNotContain("Zeta 2");
    }

    @Test
    void nonAdminSeesOnlyItsOrganizationAndItsGroupStores() {
        kpiStore(1, "Loja 1");
        kpiStore(2, "Loja 2");
        kpiStore(3, "Loja 3");
        String admin = adminToken();
        long carla = createUser("carla@test", "c", false, List.of());
        long davi = createUser("davi@test", "d", false, List.of());
        createUser("edu@test", "e", false, List.of());
        post("/api/group/create", admin, Map.of("name", "Lojas 1 e 3", "stores", List.of(1, 3), "users", List.of(Map.of("id", carla)), "isShowMargem", false));
        post("/api/group/create", admin, Map.of("name", "Margem", "stores", List.of(), "users", List.of(Map.of("id", davi)), "isShowMargem", true));

        String carlaToken = token("carla@test", "c");
        // Carla's only group holds stores 1 and 3, so store 2 stays hidden.
        assertThat(ids(get("/api/store?organizationIdAtr=1", carlaToken))).containsExactly(1L, 3L);
        // Asking for an organization she does not belong to ends in a server error.
        assertThat(call(HttpMethod.GET, "/api/store?organizationIdAtr=2", carlaToken, null).getStatusCode().is5xxServerError()).isTrue();
        assertThat(get("/api/session", carlaToken).get("isShowMargem").asBoolean()).isFalse();
        // A user in no group sees no stores.
        assertThat(get("/api/store?organizationIdAtr=1", token("edu@test", "e"))).isEmpty();
        String daviToken = token("davi@test", "d");
        // Davi's group has no stores, so he sees none, yet its margin flag still reaches his
        // session.
        assertThat(get("/api/store?organizationIdAtr=1", daviToken)).isEmpty();
        assertThat(get("/api/session", daviToken).get("isShowMargem").asBoolean()).isTrue();
        // Admins see every store of the organization.
        assertThat(ids(get("/api/store?organizationIdAtr=1", admin))).containsExactly(1L, 2L, 3L);
    }

    /**
     * Creates the user as admin, then reads its generated id back from the repository by email;
     * get fails if the create call stored nothing.
     */
    private long createUser(String email, String password, boolean isAdmin, List<Map<String, Object>> organizations) {
        post("/api/user/create", adminToken(), Map.of("name", email, "email", email, "password", password,
                "isAdmin", isAdmin, "organizations", organizations));
        return userRepo.findByEmail(email).get().getId();
    }

    private void kpiStore(int store, String name) {
        // Every row is in organization 1, the one the store tests query.
        insert("VENDA_RT_KPI", "ATR_NRO_ORGANIZACAO", 1, "ATR_NRO_LOJA", store, "NOME_LOJA", name, "DATA_COL", "2026-03-05");
    }

    /**
     * Fails the test and prints the whole list when the id is absent, instead of returning null.
     */
    private static JsonNode find(JsonNode list, long id) {
        for (JsonNode item : list) {
            if (item.get("id").asLong() == id) {
                return item;
            }
        }
        throw new AssertionError("id " + id + " not in " + list);
    }

    /**
     * Keeps the array's order, so containsExactly also checks ordering.
     */
    private static List<Long> ids(JsonNode list) {
        List<Long> ids = new ArrayList<>();
        list.forEach(item -> ids.add(item.get("id").asLong()));
        return ids;
    }
}
