package unnamed;

/**
 * A document could not be printed.
 */
public class PrintException extends PrintingException {

    public PrintException(String message) {
        super(message);
    }
}
