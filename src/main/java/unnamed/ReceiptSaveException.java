package unnamed;

/**
 * A receipt or payment form could not be stored.
 */
public class ReceiptSaveException extends Exception {

    public ReceiptSaveException(String message) {
        super(message);
    }

    public ReceiptSaveException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReceiptSaveException(Throwable cause) {
        super(cause);
    }
}
