package pl.com.galnolix.pcpos7.application.main;

import unnamed.AppLogger;
import unnamed.SyncStatus;

/**
 * The cashier program as the sale window's key handlers reach it: its log and the state of the
 * Pcmplatform data exchange.
 */
public class MainApplication {

    private static SyncStatus syncStatus;

    private static final MainApplication instance = new MainApplication();

    private MainApplication() {
    }

    /** The program, as the delivery quantity entry reaches its settings. */
    /** The keys of the panels shown: the program's shortcut manager. */
    public static unnamed.KeyActionManager getKeyboardManager() {
        return unnamed.AppContext.getInstance().getShortcutManager();
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static unnamed.DocumentDatabase getDataProvider() {
        return AppContext.getDatabase();
    }

    public static unnamed.PriceSettings getPriceList() {
        return DataServices.getPriceList();
    }

    public static unnamed.DocumentSettings getTaxRates() {
        return AppContext.getTaxRates();
    }

    /** The scale of the cash desk. */
    public static unnamed.CashierScale getScale() {
        return AppContext.getScale();
    }

    /** The importers of counts from handheld data collectors. */
    public static unnamed.ImportManager getInventoryService() {
        return AppContext.getImportManager();
    }

    public unnamed.Settings getConfig() {
        return AppContext.getConfig();
    }

    public static AppLogger getLogger() {
        return AppContext.getLogger();
    }

    /** The exchange's state, read from the database when it is first asked for. */
    public static synchronized SyncStatus getSyncStatus() {
        if (syncStatus == null) {
            syncStatus = new SyncStatus();
            syncStatus.reload();
        }
        return syncStatus;
    }
}
