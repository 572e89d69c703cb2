package unnamed;

/**
 * A barcode does not have the form that its reading asks for.
 */
public class BarcodeFormatException extends Exception {

    public BarcodeFormatException(String message) {
        super(message);
    }
}
