package unnamed;

/**
 * A scanned or typed code that cannot be put on the document.
 */
public class ScanException extends DocumentException {

    public ScanException(String message) {
        super(message);
    }
}
