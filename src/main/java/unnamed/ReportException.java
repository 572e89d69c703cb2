package unnamed;

/**
 * A shift report could not be made from the record of a closed session.
 */
public class ReportException extends Exception {

    public ReportException(String message) {
        super(message);
    }
}
