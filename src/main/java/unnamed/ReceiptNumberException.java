package unnamed;

/** The number of a receipt cannot be read. */
public class ReceiptNumberException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReceiptNumberException(String message) {
        super(message);
    }
}
