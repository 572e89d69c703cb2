package unnamed;

/**
 * A record field is missing or of another type; the name that the delivery acceptance catches
 * DataException2 by.
 */
public class RecordDataException extends DocumentSyntaxException {

    public RecordDataException(String message) {
        super(message);
    }

    public RecordDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
