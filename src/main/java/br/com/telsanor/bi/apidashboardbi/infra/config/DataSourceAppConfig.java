/*
 * Builds the connection pool, the JPA entity manager factory and the transaction manager for the
 * app database, each from properties under spring.app.datasource. The three beans chain by name:
 * the factory takes appDataSource, and the transaction manager takes appEntityManagerFactory.
 * @EnableJpaRepositories binds the repositories in repository.app to those same names, so renaming
 * a bean means changing every reference to it. The @Qualifier arguments pick these beans over the
 * other data source's beans of the same type.
 */
package br.com.telsanor.bi.apidashboardbi.infra.config;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.boot.orm.jpa.EntityManagerFactoryBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Wires the app database (users, groups, organizations) as DataSourceBiConfig wires the bi one,
 * without @Primary: services name appTransactionManager to run on it.
 */
@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(
        entityManagerFactoryRef = "appEntityManagerFactory",
        transactionManagerRef = "appTransactionManager",
        basePackages = {
                "br.com.telsanor.bi.apidashboardbi.repository.app"
        }
)
public class DataSourceAppConfig {

    // Property prefix; for example, the URL is read from spring.app.datasource.url.
    public static final String ID = "app";

    // Each of the four properties must be set, because Spring fails at startup when a @Value
    // placeholder has neither a value nor a default.
    @Bean(name = "appDataSource")
    public DataSource dataSource(
            @Value("${spring." + ID + ".datasource.driverClassName}") String driverClassName,
            @Value("${spring." + ID + ".datasource.url}") String url,
            @Value("${spring." + ID + ".datasource.username}") String username,
            @Value("${spring." + ID + ".datasource.password}") String password
    ) {

        return DataSourceBuilder
                .create()
                .driverClassName(driverClassName)
                .url(url)
                .username(username)
                .password(password)
                .build();
    }

    @Bean(name = "appEntityManagerFactory")
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(
            EntityManagerFactoryBuilder builder,
            @Qualifier("appDataSource") DataSource dataSource,
            @Value("${spring." + ID + ".datasource.hibernate.hbm2ddl.auto}") String hbm2ddlAuto,
            @Value("${spring." + ID + ".datasource.hibernate.dialect}") String hibernateDialect
    ) {
        // Only these two Hibernate settings are passed, and both come from the same prefix, for
        // example spring.app.datasource.hibernate.dialect.
        Map<String, String> properties = new HashMap<>();
        properties.put("hibernate.hbm2ddl.auto", hbm2ddlAuto);
        properties.put("hibernate.dialect", hibernateDialect);

        // Only classes in type.model.app become entities of the appPU unit, so an entity placed
        // elsewhere is not managed by this factory.
        return builder
                .dataSource(dataSource)
                .packages("br.com.telsanor.bi.apidashboardbi.type.model.app")
                .persistenceUnit("appPU")
                .properties(properties)
                .build();
    }

    @Bean(name = "appTransactionManager")
    public PlatformTransactionManager transactionManager(
            @Qualifier("appEntityManagerFactory") EntityManagerFactory
                    entityManagerFactory
    ) {
        // Transactions opened through this manager use only the app factory's connections.
        return new JpaTransactionManager(entityManagerFactory);
    }

}
