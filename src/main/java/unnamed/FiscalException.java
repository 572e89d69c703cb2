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

    /** The step of the receipt's print that failed. */
    private ReceiptErrorCode code = ReceiptErrorCode.RECEIPT_END;

    public FiscalException(ReceiptErrorCode code, String message, Throwable cause) {
        this(message, cause instanceof FiscalException ? ((FiscalException) cause).getErrorInfo() : null, cause);
        this.code = code;
    }

    /** The failure as the receipt's print reads it, with its step. */
    public FiscalException getError() {
        return this;
    }

    public ReceiptErrorCode getCode() {
        return code;
    }

    /** What the printer reported; null when the failure did not come from the printer. */
    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
