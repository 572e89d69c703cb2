package unnamed;

/**
 * A document or a product could not be saved.
 */
public class SaveException extends Exception {

    public SaveException(String message) {
        super(message);
    }
}
