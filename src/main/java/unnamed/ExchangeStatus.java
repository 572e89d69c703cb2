package unnamed;

/**
 * State of the data exchange engine.
 */
public enum ExchangeStatus {
    WORKING,
    STOPPED,
    IMPORT_WORNING
}
