package pl.com.galnolix.pcpos7.dataexchange.server;

/**
 * Keys of the server's parameters in the Application section.
 */
enum ConfigKey {
    MutexPort,
    AskOnAppEnd,
    DataExchangeAutostart,
    UseTray,
    MinimalizeMainWindowOnStart
}
