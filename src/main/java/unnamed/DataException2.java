package unnamed;

/**
 * A record field is missing or of another type, or a row could not be read. Files that read
 * records also catch it as DocumentSyntaxException or DataException.
 */
public class DataException2 extends RecordDataException {

    public DataException2(String message) {
        super(message);
    }

    public DataException2(String message, Throwable cause) {
        super(message, cause);
    }
}
