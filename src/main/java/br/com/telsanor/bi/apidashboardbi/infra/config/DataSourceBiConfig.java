/*
 * Wires the BI database as a separate JPA unit: a DataSource built from spring.bi.datasource
 * properties, an entity manager factory over the entities in type.model.bi, and a transaction
 * manager on that factory. EnableJpaRepositories binds the repositories in repository.bi to these
 * beans by name, so their queries run against this database. All three beans are @Primary, so they
 * are chosen wherever a bean of their type is injected without a qualifier, including a plain
 * @Transactional.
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
import org.springframework.context.annotation.Primary;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(
        entityManagerFactoryRef = "biEntityManagerFactory",
        transactionManagerRef = "biTransactionManager",
        basePackages = {
                "br.com.telsanor.bi.apidashboardbi.repository.bi"
        }
)
public class DataSourceBiConfig {

    // ID is spliced into every property key, such as spring.bi.datasource.url, so changing it
    // changes every key read below.
    public static final String ID = "bi";

    //Creating the DataSource
    @Primary
    @Bean(name = "biDataSource")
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

    @Primary
    @Bean(name = "biEntityManagerFactory")
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(
            EntityManagerFactoryBuilder builder,
            @Qualifier("biDataSource") DataSource dataSource,
            @Value("${spring." + ID + ".datasource.hibernate.hbm2ddl.auto}") String hbm2ddlAuto,
            @Value("${spring." + ID + ".datasource.hibernate.dialect}") String hibernateDialect
    ) {
        // The hbm2ddl and dialect settings are read from custom keys under the bi prefix and
        // passed on under Hibernate's own property names.
        Map<String, String> properties = new HashMap<>();
        properties.put("hibernate.hbm2ddl.auto", hbm2ddlAuto);
        properties.put("hibernate.dialect", hibernateDialect);

        // The persistence unit is named biPU and scans the type.model.bi package for entities.
        return builder
                .dataSource(dataSource)
                .packages("br.com.telsanor.bi.apidashboardbi.type.model.bi")
                .persistenceUnit("biPU")
                .properties(properties)
                .build();
    }

    @Primary
    @Bean(name = "biTransactionManager")
    public PlatformTransactionManager transactionManager(
            @Qualifier("biEntityManagerFactory") EntityManagerFactory
                    entityManagerFactory
    ) {
        // Bound to the BI factory, so transactions opened through biTransactionManager cover this
        // database's repositories.
        return new JpaTransactionManager(entityManagerFactory);
    }

}
