package unnamed;

/**
 * A stock document could not be read, changed or saved. Some carry the reason as an
 * {@link ErrorCode}, which the editors branch on.
 */
public class DocumentException extends Exception {

    private final ErrorCode reason;

    public DocumentException(String message) {
        this(message, (ErrorCode) null);
    }

    public DocumentException(String message, ErrorCode reason) {
        super(message);
        this.reason = reason;
    }

    public DocumentException(String message, Throwable cause) {
        super(message, cause);
        this.reason = null;
    }

    public DocumentException(Throwable cause) {
        super(cause);
        this.reason = null;
    }

    /** Why it failed; null when the thrower gave no reason. */
    public ErrorCode getReason() {
        return reason;
    }
}
