package unnamed;

/**
 * Data exchange with the head office or another program failed. It is a DataException2: a list
 * that the exchange fills (TypedList.add of an Integer) throws it where a type does not match, and
 * ServiceExportTask catches that as DataException2 after its DataExchangeException handlers.
 */
public class DataExchangeException extends DataException2 {

    public DataExchangeException(String message) {
        super(message, null);
    }

    public DataExchangeException(String message, Throwable cause) {
        super(message, cause);
    }
}
