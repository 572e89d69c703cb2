package unnamed;

/**
 * The record asked for is not in the database.
 */
public class RecordNotFoundException extends Exception {

    public RecordNotFoundException(String message) {
        super(message);
    }
}
