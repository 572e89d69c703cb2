package pl.com.galnolix.pcpos7.application.main;

/**
 * The running program as its dialogs reach it: the operator's session and the keyboard's key maps
 * (those of PosApplication).
 */
public final class Application {

    private Application() {
    }

    public static LoginSession getSession() {
        return PosApplication.getSession();
    }

    /** The stock program's parts as the supplier return reaches them: the handheld importers, the database and its settings. */
    public static unnamed.ImportManager getInventorizers() {
        return AppContext.getImportManager();
    }

    public static unnamed.DocumentDatabase getDataProvider() {
        return AppContext.getDatabase();
    }

    public static unnamed.DocumentSettings getPriceSettings() {
        return AppContext.getDeliverySettings();
    }

    public static unnamed.ConfigStore2 getCurrentUser() {
        return AppContext.getConfigStore();
    }

    /** The same parts as the internal delivery correction reaches them. */
    public static unnamed.ImportManager getInventoryImport() {
        return AppContext.getImportManager();
    }

    public static unnamed.DocumentSettings getDocumentSettings() {
        return AppContext.getDeliverySettings();
    }

    public static unnamed.Authorizer getPermissions() {
        return AppContext.getAccessControl();
    }

    public static unnamed.DocumentDatabase getDataSource() {
        return AppContext.getDatabase();
    }

    public static unnamed.DocumentSettings getDictionaries() {
        return AppContext.getDeliverySettings();
    }

    /** The keyboard's key maps, where a dialog installs its shortcut keys. */
    public static unnamed.KeyActionManager getKeyDispatcher() {
        return PosApplication.getKeyboard();
    }
}
