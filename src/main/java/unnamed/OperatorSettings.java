package unnamed;

/**
 * The settings of the label scales in the configuration, section [LabelScales]: the controller's
 * own keys (DelaySec, BackgroundWorking), the list of devices (Devices: "id=class name" parts
 * separated by commas) and each device's settings and values as "Dev_ID.NAME".
 */
class OperatorSettings {

    private static final String SECTION = "LabelScales";

    private final ConfigStore2 store;

    OperatorSettings(ConfigStore2 store) {
        this.store = store;
    }

    int getInt(String key, int defaultValue) {
        return store.readParamAsIntWithDefault(SECTION, key, defaultValue);
    }

    boolean getBoolean(String key, boolean defaultValue) {
        return store.readParamAsBooleanWithDefault(SECTION, key, defaultValue);
    }

    String getString(String key, String defaultValue) {
        return store.readParamAsStringWithDefault(SECTION, key, defaultValue);
    }

    /** A value of one device, kept between exports. */
    void putValue(int deviceId, String key, String value) {
        try {
            store.writeParamAsString(SECTION, String.format("Dev_%04d.", deviceId) + key, value);
        } catch (SettingsException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
