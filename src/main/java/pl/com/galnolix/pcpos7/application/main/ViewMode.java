package pl.com.galnolix.pcpos7.application.main;

/**
 * Which desktop the main window builds after the login.
 */
public enum ViewMode {
    CASHIER_FULL,
    CASHIER_SERVICE,
    GASTRO_CASHIER,
    SUPERVISOR,
    SERVICE
}
