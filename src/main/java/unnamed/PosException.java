package unnamed;

/**
 * A cashier operation on a receipt line failed. Carries the {@link ErrorCode} callers branch on;
 * the message is the code, followed by the detail when one is given.
 */
public class PosException extends ReceiptException {

    private final ErrorCode code;

    public PosException(ErrorCode code) {
        this(code, null, null);
    }

    public PosException(ErrorCode code, String detail) {
        this(code, null, detail);
    }

    public PosException(ErrorCode code, Throwable cause) {
        this(code, cause, cause == null ? null : cause.getMessage());
    }

    /** The amount the operation went beyond, such as the highest receipt value. */
    public PosException(ErrorCode code, Amount limit) {
        this(code, null, limit.format("0.00"));
    }

    public PosException(ErrorCode code, Throwable cause, String detail) {
        super(detail == null ? code.toString() : code + ": " + detail, cause);
        this.code = code;
    }

    public ErrorCode getCode() {
        return code;
    }
}
