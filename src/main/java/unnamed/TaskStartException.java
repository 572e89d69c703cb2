package unnamed;

/**
 * A job of the data exchange could not start.
 */
public class TaskStartException extends CashierException {

    public TaskStartException(String message, Throwable cause) {
        super(message, cause);
    }
}
