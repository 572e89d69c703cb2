package unnamed;

/**
 * A barcode's embedded price cannot be read.
 */
public class BarcodeException extends Exception {

    public BarcodeException(Throwable cause) {
        super(cause);
    }
}
