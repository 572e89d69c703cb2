package unnamed;

/**
 * A receipt line or the product behind it could not be read.
 */
public class CheckedFault extends Exception {

    public CheckedFault() {
    }

    public CheckedFault(String message, Throwable cause) {
        super(message, cause);
    }
}
