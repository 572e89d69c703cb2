package unnamed;

/**
 * A store of settings by package and key.
 */
abstract class SettingsStoreBase {

    protected abstract String findSetting(String packageName, String key) throws SettingsException;

    protected abstract void storeSetting(String packageName, String key, String value);

    public abstract String describeSetting(String packageName, String key, String displayName);

    public abstract void clearSetting(String packageName, String key);

    /**
     * Removes every setting of the package whose key starts with keyStart.
     */
    public abstract void removeSettings(String packageName, String keyStart);

    public abstract void flush();
}
