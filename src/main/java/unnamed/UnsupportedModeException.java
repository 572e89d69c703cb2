package unnamed;

/**
 * The chosen data exchange format cannot be run.
 */
public class UnsupportedModeException extends Exception {

    public UnsupportedModeException(String message) {
        super(message);
    }
}
