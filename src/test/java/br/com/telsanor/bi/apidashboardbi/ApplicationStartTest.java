/*
 * Checks that the service starts against MariaDB with the bi tables present. It must answer 401 to
 * a wrong admin password and to /api/store called without a token or with a malformed one, and
 * serve /v2/api-docs without any token.
 */
package br.com.telsanor.bi.apidashboardbi;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

class ApplicationStartTest extends ApiTestBase {

    @Test
    void startsOnMariaDbAndGuardsTheApi() {
        assertThat(bi.queryForList("show tables", String.class)).contains("VENDA_RT_KPI", "META_RT_LOJA");

        assertThat(login(adminEmail, "not-the-password").getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);

        assertThat(call(HttpMethod.GET, "/api/store", null, null).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(call(HttpMethod.GET, "/api/store", "not.a.token", null).getStatusCode()).isEqualTo(HttpStatus.UNAUTHORIZED);
        assertThat(rest.getForEntity("/v2/api-docs", String.class).getStatusCode()).isEqualTo(HttpStatus.OK);
    }
}
