/*
 * Gives each API test a client bound to the random port, direct JDBC access to the bi database,
 * and helpers that seed rows and call endpoints. Before every test clearBi empties all bi tables,
 * so a test sees only the rows it inserts itself. A test seeds rows with insert, takes a bearer
 * token from token or adminToken, then calls get or post. Both fail the test unless the answer is
 * 200 and return the parsed JSON body.
 */
package br.com.telsanor.bi.apidashboardbi;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;

/**
 * Boots the whole service on a random port against the MariaDB test databases and calls it over
 * HTTP as the front end does. The bi tables are emptied before each test.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
public abstract class ApiTestBase {

    /**
     * Relative paths such as /api/store resolve against the random port the server was started on.
     */
    @Autowired
    protected TestRestTemplate rest;

    // bi database (the primary data source)
    @Autowired
    protected JdbcTemplate bi;

    /**
     * Admin credentials come from the configuration loaded under the test profile; adminToken logs
     * in with them.
     */
    @Value("${admin.email}")
    protected String adminEmail;

    @Value("${admin.password}")
    protected String adminPassword;

    @BeforeEach
    void clearBi() {
        // Rows are deleted but the tables stay in place. Table names cannot be bound as
        // parameters, which is why they are concatenated.
        for (String table : bi.queryForList("show tables", String.class)) {
            bi.update("delete from " + table);
        }
    }

    /** Inserts one row: insert("VENDA_RT_KPI", "ATR_NRO_LOJA", 1, ...). */
    protected void insert(String table, Object... columnsAndValues) {
        StringBuilder columns = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        // Arguments alternate column name and value, so an odd count fails on the last value
        // lookup. insert("T", "A", 1, "B", 2) runs insert into T (A,B) values (?,?) with 1 and 2
        // bound.
        Object[] values = new Object[columnsAndValues.length / 2];
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            columns.append(i == 0 ? "" : ",").append(columnsAndValues[i]);
            marks.append(i == 0 ? "?" : ",?");
            values[i / 2] = columnsAndValues[i + 1];
        }
        bi.update("insert into " + table + " (" + columns + ") values (" + marks + ")", values);
    }

    /**
     * Returns the response without checking its status, so tests can assert a rejected login.
     */
    protected ResponseEntity<JsonNode> login(String email, String password) {
        return rest.postForEntity("/api/auth/login", Map.of("email", email, "password", password), JsonNode.class);
    }

    protected String adminToken() {
        return token(adminEmail, adminPassword);
    }

    protected String token(String email, String password) {
        ResponseEntity<JsonNode> response = login(email, password);
        assertThat(response.getStatusCode()).isEqualTo(HttpStatus.OK);
        return response.getBody().get("token").asText();
    }

    protected ResponseEntity<JsonNode> call(HttpMethod method, String path, String token, Object body) {
        HttpHeaders headers = new HttpHeaders();
        // A null token sends no Authorization header, which is how tests reach endpoints
        // anonymously.
        if (token != null) {
            headers.setBearerAuth(token);
        }
        return rest.exchange(path, method, new HttpEntity<>(body, headers), JsonNode.class, Collections.emptyMap());
    }

    protected JsonNode get(String path, String token) {
        return ok(call(HttpMethod.GET, path, token, null));
    }

    protected JsonNode post(String path, String token, Object body) {
        return ok(call(HttpMethod.POST, path, token, body));
    }

    private JsonNode ok(ResponseEntity<JsonNode> response) {
        // The body becomes the assertion description, so a wrong status prints the error payload.
        assertThat(response.getStatusCode()).as("%s", response.getBody()).isEqualTo(HttpStatus.OK);
        return response.getBody();
    }
}
