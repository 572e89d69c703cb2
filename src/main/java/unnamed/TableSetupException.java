package unnamed;

/**
 * A product table could not be set up: its rows could not be read from the database.
 */
public class TableSetupException extends Exception {

    public TableSetupException(String message, Throwable cause) {
        super(message, cause);
    }
}
