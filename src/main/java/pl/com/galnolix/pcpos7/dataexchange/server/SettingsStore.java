package pl.com.galnolix.pcpos7.dataexchange.server;

import unnamed.ConfigStore2;
import unnamed.PrinterOutput;
import unnamed.SettingsException;

/**
 * The server's configuration, read and written by section and key. Each read names its own
 * default for a missing key.
 */
class SettingsStore {

    private final ConfigStore2 store;

    private final StringArrays arrays = new StringArrays();

    SettingsStore(ConfigStore2 store) {
        this.store = store;
    }

    /** The configuration file's store. */
    ConfigStore2 getStore() {
        return store;
    }

    String getString(String section, String key, String defaultValue) {
        return store.readParamAsStringWithDefault(section, key, defaultValue);
    }

    String getValue(String section, String key, String defaultValue) {
        return getString(section, key, defaultValue);
    }

    int getInteger(String section, String key, int defaultValue) {
        return store.readParamAsIntWithDefault(section, key, defaultValue);
    }

    int getInt(String section, String key, int defaultValue) {
        return getInteger(section, key, defaultValue);
    }

    void set(String section, String key, String value) throws SettingsException {
        store.writeParamAsString(section, key, value);
    }

    void setValue(String section, String key, String value) throws SettingsException {
        set(section, key, value);
    }

    /**
     * The parameters of one section, read by key.
     */
    PrinterOutput section(String section) {
        return new PrinterOutput(store, section);
    }

    /**
     * Values that are lists of texts.
     */
    StringArrays arrays() {
        return arrays;
    }

    class StringArrays {

        String[] get(String section, String key, String[] defaultValue) {
            return store.readParamAsStringsWithDefault(section, key, defaultValue);
        }

        void set(String section, String key, String[] value) throws SettingsException {
            store.writeParamAsStrings(section, key, value);
        }
    }
}
