package unnamed;

/** The receipt has no number yet: it is given when the receipt is saved. */
public class ReceiptNumberException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReceiptNumberException(String message) {
        super(message);
    }
}
