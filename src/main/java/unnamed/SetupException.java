package unnamed;

/**
 * A part could not be set up: an engine's start or the product properties of a receipt line. A
 * data exchange task that cannot set its engine up cannot start (ServiceExportTask.start).
 */
public class SetupException extends TaskStartException {

    public SetupException() {
        super(null, null);
    }

    public SetupException(String message, Throwable cause) {
        super(message, cause);
    }
}
