package unnamed;

/**
 * The sale window's services as its key handlers reach them: the controller of the cashier's desk.
 */
final class AppServices {

    private AppServices() {
    }

    static CashDesk getController() {
        return Settings.getController();
    }
}
