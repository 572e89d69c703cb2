package pl.com.galnolix.pcpos7.application.main;

/**
 * The cashier's services as the editors of sets take them: they serve the editors as they are.
 */
public class CashierApplication {

    public static <T> T adapt(T service) {
        return service;
    }
}
