package pl.com.galnolix.pcpos7.dataexchange.server;

/**
 * Values of the yes/no toggles on the exchange settings page.
 */
enum YesNo {
    NIE,
    TAK
}
