package unnamed;

import java.awt.Color;

import pl.com.galnolix.pcpos7.application.main.MainConfig;

/**
 * Program configuration: string values by section and key. Flags are stored as "Y"/"N". A read
 * with a default that finds no value (or one it cannot convert) returns the default and writes it
 * back; a read without a default throws SettingsException.
 */
public interface ConfigStore2 extends MainConfig {

    String getString(String group, String key) throws SettingsException;

    String getString(String group, String key, String defval);

    void setString(String group, String key, String value) throws SettingsException;

    boolean getBoolean(String group, String key) throws SettingsException;

    boolean getBoolean(String group, String key, boolean defval);

    void setBoolean(String group, String key, boolean value) throws SettingsException;

    int getRequiredInt(String group, String key) throws SettingsException;

    int getInt(String group, String key, int defval);

    void setInt(String group, String key, int value) throws SettingsException;

    /** Bytes are stored as hex pairs separated by spaces. */
    byte[] getBytes(String group, String key, byte[] defval);

    void setBytes(String group, String key, byte[] value) throws SettingsException;

    /** Lists are stored comma separated. */
    String[] getStrings(String group, String key) throws SettingsException;

    String[] getStringArray(String group, String key, String[] defval);

    void setStringArray(String group, String key, String[] value) throws SettingsException;

    /** Colours are stored as "rrggbb". */
    Color readParamAsColorWithDefault(String group, String key, Color defval);

    void writeParamAsColor(String group, String key, Color value) throws SettingsException;

    /** Reads a value of another scope; "user" is the user's own configuration file. */
    String getScopedString(String scope, String group, String key) throws SettingsException;

    String readUserParamAsString(String group, String key, String defval) throws SettingsException;

    void removeParam(String group, String key) throws SettingsException;

    /** Removes every key of the group that starts with the mask. */
    void removeParamGroupByMask(String group, String mask) throws SettingsException;

    /** With auto save on (the default) every change is written to the file at once. */
    void setAutoSave(boolean autoSave);

    void save() throws SettingsException;

    void backup(String path) throws SettingsException;

    @Override
    default String getValue(String group, String key, String defval) {
        return getString(group, key, defval);
    }

    /** The loyalty services' names for getInt, setInt, getString and setString. */
    default int readInt(String group, String key, int defval) {
        return getInt(group, key, defval);
    }

    default void writeInt(String group, String key, int value) throws SettingsException {
        setInt(group, key, value);
    }

    default String readString(String group, String key, String defval) {
        return getString(group, key, defval);
    }

    default void writeString(String group, String key, String value) throws SettingsException {
        setString(group, key, value);
    }
}
