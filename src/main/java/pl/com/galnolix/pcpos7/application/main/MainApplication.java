package pl.com.galnolix.pcpos7.application.main;

import unnamed.AppLogger;

/**
 * The cashier program as the sale window's key handlers reach it: its log.
 */
public class MainApplication {

    private MainApplication() {
    }

    public static AppLogger getLogger() {
        return AppContext.getLogger();
    }
}
