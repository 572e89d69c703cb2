package unnamed;

/**
 * A stock document could not be made or opened in the back office.
 */
public class DocumentException2 extends Exception {

    public DocumentException2(String message, Throwable cause) {
        super(message, cause);
    }

    /** The DocumentException that this one wraps, or a new one around it, for callers that take only those. */
    public DocumentException asDocumentException() {
        return getCause() instanceof DocumentException ? (DocumentException) getCause() : new DocumentException(getMessage(), this);
    }
}
