package unnamed;

/**
 * Makes the settings that label scale drivers declare.
 */
final class SettingDefinitions {

    private SettingDefinitions() {
    }

    /** A file chosen with the filter; the default is its path. */
    static SettingDefinition createFileSetting(String name, String label, String defaultPath, String filter) {
        return new SettingDefinition(name, SettingType.vt_File, label, defaultPath, new String[]{filter});
    }

    /** One of the items, by default the one at defaultIndex. */
    static SettingDefinition createListSetting(String name, SettingType type, String label, int defaultIndex, String[] items) {
        return new SettingDefinition(name, type, label, items[defaultIndex], items);
    }

    /** A whole number from min to max. */
    static SettingDefinition createIntegerSetting(String name, SettingType type, String label, String defaultValue, int min, int max) {
        return new SettingDefinition(name, type, label, defaultValue, new String[]{Integer.toString(min), Integer.toString(max)});
    }
}
