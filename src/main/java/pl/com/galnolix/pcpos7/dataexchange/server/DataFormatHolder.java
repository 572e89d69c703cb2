package pl.com.galnolix.pcpos7.dataexchange.server;

import unnamed.SettingsException;

/**
 * Keeps the chosen data exchange format and stores it in the configuration.
 */
interface DataFormatHolder {

    void setFormat(DatabaseType format) throws SettingsException;
}
