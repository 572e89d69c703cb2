package unnamed;

/**
 * The program's context as the gift issue's and the packaging acceptance's save read it: the
 * store of their documents and the loyalty system that is told of each printed.
 */
final class ApplicationContext {

    private static final ApplicationContext instance = new ApplicationContext();

    static ApplicationContext getInstance() {
        return instance;
    }

    DocumentDatabase getDocumentStore() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getDatabase();
    }

    static LoyaltyContext getLoyaltyListener() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getLoyaltyContext();
    }
}
