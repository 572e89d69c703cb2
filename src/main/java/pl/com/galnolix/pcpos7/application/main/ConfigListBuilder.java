package pl.com.galnolix.pcpos7.application.main;

import unnamed.ConfigException;
import unnamed.ConfigStore2;
import unnamed.SettingsException;

/**
 * Builds list setups from their stored text and back, and keeps, in one section of the
 * configuration, the phone link (Phonect) settings and the address of the product images
 * fetched by barcode.
 */
public class ConfigListBuilder {

    private final ConfigStore2 store;

    private final String section;

    /**
     * A builder with no store only builds and writes list setups.
     */
    public ConfigListBuilder(ConfigStore2 store, String section) {
        this.store = store;
        this.section = section;
    }

    public ConfigList build(boolean isDefault, String[] fields) {
        return new ConfigList(isDefault, fields);
    }

    public String serialize(ConfigList list) {
        return list.toString();
    }

    /**
     * Prefix and suffix of the product image address, or null when they are not set.
     */
    public String[] getValues() {
        String[] values = store.readParamAsStringsWithDefault(section, "ImageUrl", new String[0]);
        return values.length >= 2 ? values : null;
    }

    /**
     * True while the section's link is switched on.
     */
    public boolean isActive() {
        return store.readParamAsBooleanWithDefault(section, "Active", false);
    }

    public int getPhonectPort() {
        return store.readParamAsIntWithDefault(section, "PhonectPort", 6780);
    }

    public boolean isPhonectEnabled() {
        return store.readParamAsBooleanWithDefault(section, "PhonectEnabled", false);
    }

    public void setPhonectPort(int port) throws ConfigException {
        try {
            store.writeParamAsInt(section, "PhonectPort", port);
        } catch (SettingsException e) {
            throw new ConfigException(e.getMessage(), e);
        }
    }

    public void setPhonectEnabled(boolean enabled) throws ConfigException {
        try {
            store.writeParamAsBoolean(section, "PhonectEnabled", enabled);
        } catch (SettingsException e) {
            throw new ConfigException(e.getMessage(), e);
        }
    }
}
