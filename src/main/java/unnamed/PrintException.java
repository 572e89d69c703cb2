package unnamed;

/**
 * A document could not be printed.
 */
public class PrintException extends Exception {

    public PrintException(String message) {
        super(message);
    }
}
