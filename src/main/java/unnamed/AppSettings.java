package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/** The register's settings of its safe documents. */
public final class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /**
     * The setting that a safe document is made with: the currency the safe keeps, the program's
     * ([Application] BaseCurrency); the safe's operations (table SafeOperation) hold no other.
     */
    public String getSafeDocumentSetting() {
        return AppContext.getBaseCurrency();
    }
}
