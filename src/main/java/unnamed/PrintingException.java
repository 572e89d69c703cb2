package unnamed;

/**
 * Printing a document failed; the print actions catch it under this name.
 */
public class PrintingException extends Exception {

    public PrintingException(String message) {
        super(message);
    }
}
