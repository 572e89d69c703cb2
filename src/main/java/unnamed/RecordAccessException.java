package unnamed;

/**
 * A field of a record could not be read as the caller asked. Unchecked: the category writer
 * catches it beside DataException, of which it is no kind.
 */
public class RecordAccessException extends RuntimeException {

    public RecordAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
