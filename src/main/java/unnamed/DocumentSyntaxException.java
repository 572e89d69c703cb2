package unnamed;

/**
 * A document field is missing or of another type.
 */
public class DocumentSyntaxException extends DatabaseException {

    public DocumentSyntaxException(String message) {
        super(message);
    }

    public DocumentSyntaxException(String message, Throwable cause) {
        super(message, cause);
    }
}
