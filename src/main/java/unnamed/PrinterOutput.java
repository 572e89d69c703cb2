package unnamed;

/**
 * The parameters of one section of a configuration, read by key.
 */
public class PrinterOutput {

    private final ConfigStore2 store;

    private final String section;

    public PrinterOutput(ConfigStore2 store, String section) {
        this.store = store;
        this.section = section;
    }

    public String getString(String key, String defaultValue) {
        return store.getString(section, key, defaultValue);
    }

    public String getRequiredString(String key) throws SettingsException {
        return store.getRequiredString(section, key);
    }

    public int getInt(String key, int defaultValue) {
        return store.getInt(section, key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.getBoolean(section, key, defaultValue);
    }

    public String[] getStringArray(String key, String[] defaultValue) {
        return store.getStringArray(section, key, defaultValue);
    }

    public String b(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public boolean b(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public int b(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }
}
