package unnamed;

/**
 * The report of a closed shift could not be read.
 */
public class ShiftReportException extends Exception {

    public ShiftReportException(String message, Throwable cause) {
        super(message, cause);
    }
}
