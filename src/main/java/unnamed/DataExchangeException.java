package unnamed;

/**
 * Data exchange with the head office or another program failed; an engine that fails so is not
 * set up (ServiceExportTask catches it around the engine's prepare).
 */
public class DataExchangeException extends SetupException {

    public DataExchangeException(String message) {
        super(message, null);
    }

    public DataExchangeException(String message, Throwable cause) {
        super(message, cause);
    }
}
