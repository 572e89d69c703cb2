package unnamed;

/**
 * A shortcut key definition holds a value that cannot be read, such as a color.
 */
public class ButtonParseException extends Exception {

    public ButtonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
