/*
 * Registers a CORS mapping for every path, so browser requests from other origins get Spring MVC's
 * default CORS settings.
 */
package br.com.telsanor.bi.apidashboardbi.infra.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class CorsConfig implements WebMvcConfigurer {
    @Override
    public void addCorsMappings(CorsRegistry registry) {
        registry.addMapping("/**");
    }
}
