package pl.com.galnolix.pcpos7.application.main;

import unnamed.ConfigStore2;
import unnamed.SettingsException;

/**
 * A store of the program's configuration parameters, in the configuration file or in the
 * register's records, with the program's working folder and event log.
 */
public interface ParamStorage extends ConfigStore2 {

    /** The working folder, ending with the file separator; null when the store names none. */
    String getWorkingDir();

    String getEventLogFileName() throws SettingsException;

    @Override
    default String getScopedString(String scope, String group, String key) throws SettingsException {
        return readParamAsString(group, key);
    }
}
