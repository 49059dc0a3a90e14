package br.com.telsanor.bi.apidashboardbi;

import br.com.telsanor.bi.apidashboardbi.module.user.UserService;
import br.com.telsanor.bi.apidashboardbi.repository.app.OrganizarionRepo;
import br.com.telsanor.bi.apidashboardbi.repository.app.UserRepo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.stereotype.Component;

@Component
public class Init implements ApplicationRunner {

    private static final Logger log = LoggerFactory.getLogger(Init.class);

    @Autowired
    private UserRepo userRepo;

    @Autowired
    private OrganizarionRepo organizarionRepo;

    @Autowired
    private UserService userService;

    /**
     * Runs once after the application context has fully started, so the log line appears only when
     * startup succeeded.
     */
    @Override
    public void run(ApplicationArguments args) throws Exception {

        log.info("DashboardApi iniciado com sucesso.");
    }


}
