package pl.com.galnolix.pcpos7.dataexchange.server;

import unnamed.SettingsException;

/**
 * Keeps the chosen data exchange format and stores it in the configuration, as the exchange
 * settings page names it.
 */
interface ExchangeController {

    void setFormat(DatabaseType format) throws SettingsException;
}
