package unnamed;

/**
 * The printer's numbering or its database failed; the message tells the operator what.
 */
public class PrinterException extends Exception {

    public PrinterException(String message) {
        super(message);
    }

    public PrinterException(String message, Throwable cause) {
        super(message, cause);
    }
}
