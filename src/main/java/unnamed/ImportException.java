package unnamed;

/**
 * A line of an imported file could not be read; the message says why.
 */
public class ImportException extends Exception {

    public ImportException(String message) {
        super(message);
    }
}
