package unnamed;

/**
 * The fiscal printer failed or refused a command. Unchecked, as the remote printer calls
 * rethrow it from wherever the answer is read.
 */
public class FiscalException extends RuntimeException {

    private final ErrorInfo errorInfo;

    public FiscalException(String message) {
        this(message, null, null);
    }

    public FiscalException(String message, Throwable cause) {
        this(message, null, cause);
    }

    public FiscalException(String message, ErrorInfo errorInfo, Throwable cause) {
        super(message, cause);
        this.errorInfo = errorInfo;
    }

    /** What the printer reported; null when the failure did not come from the printer. */
    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
