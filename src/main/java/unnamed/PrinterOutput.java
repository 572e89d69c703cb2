package unnamed;

/**
 * The parameters of one section of a configuration, read by key.
 */
public class PrinterOutput implements ServiceSettings {

    private final ConfigStore2 store;

    private final String section;

    public PrinterOutput(ConfigStore2 store, String section) {
        this.store = store;
        this.section = section;
    }

    public String getString(String key, String defaultValue) {
        return store.readParamAsStringWithDefault(section, key, defaultValue);
    }

    /** The value of the key, empty when it has none (ReceiptImport). */
    public String getString(String key) {
        return getString(key, "");
    }

    /** How long a service export's sync may run: ServerTimeout seconds, 60 by default. */
    @Override
    public int getTimeoutSeconds() {
        return getInt("ServerTimeout", 60);
    }

    /** The register's number in the PC-Market database: PCM72_PosAdminNumber, 1 by default. */
    @Override
    public int getCashRegisterId() {
        return getInt("PCM72_PosAdminNumber", 1);
    }

    public String getRequiredString(String key) throws SettingsException {
        return store.readParamAsString(section, key);
    }

    public int getInt(String key, int defaultValue) {
        return store.readParamAsIntWithDefault(section, key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.readParamAsBooleanWithDefault(section, key, defaultValue);
    }

    public String[] getStringArray(String key, String[] defaultValue) {
        return store.readParamAsStringsWithDefault(section, key, defaultValue);
    }
}
