package unnamed;

/**
 * A receipt or one of its lines failed. The failures of the cashier's operations on lines
 * ({@link PosException}) are receipt failures too, so a caller that skips a line that can't be read
 * catches this one.
 */
public class ReceiptException extends Exception {

    public ReceiptException(ReceiptError error) {
        super(error.toString());
    }

    public ReceiptException(String message, Throwable cause) {
        super(message, cause);
    }
}
