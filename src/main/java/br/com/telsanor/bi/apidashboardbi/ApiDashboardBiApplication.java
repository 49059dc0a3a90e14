/*
 * Starts the Spring Boot application, whose component scanning and auto-configuration cover this
 * package and the packages below it.
 */
package br.com.telsanor.bi.apidashboardbi;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class ApiDashboardBiApplication {

	public static void main(String[] args) {

		SpringApplication.run(ApiDashboardBiApplication.class, args);
	}

}
