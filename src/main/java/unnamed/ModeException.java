package unnamed;

/**
 * The controller cannot switch to the asked mode.
 */
public class ModeException extends Exception {

    public ModeException(String message) {
        super(message);
    }
}
