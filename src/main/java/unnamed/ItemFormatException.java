package unnamed;

/**
 * A stored record could not be read into its object.
 */
public class ItemFormatException extends Exception {

    public ItemFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
