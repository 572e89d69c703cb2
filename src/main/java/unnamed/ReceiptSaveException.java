package unnamed;

/**
 * A receipt or payment form could not be stored.
 */
public class ReceiptSaveException extends Exception {

    public ReceiptSaveException() {
    }

    public ReceiptSaveException(String message, Throwable cause) {
        super(message, cause);
    }
}
