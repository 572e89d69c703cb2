package unnamed;

/**
 * An action on a document list could not be carried out.
 */
public class DocumentListException extends DialogException {

    public DocumentListException(String message) {
        super(message);
    }

    public DocumentListException(String message, Throwable cause) {
        super(message, cause);
    }
}
