package pl.com.galnolix.pcpos7.dataexchange.server;

/**
 * Keeps the chosen data exchange format and stores it in the configuration.
 */
interface DataFormatHolder extends ExchangeController {
}
