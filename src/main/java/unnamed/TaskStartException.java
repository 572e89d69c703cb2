package unnamed;

/**
 * A job of the data exchange could not start. It is no CashierException: the cashier's readers
 * catch CashierException before DataException2 (CashierDatabaseRefresher), which is one of these.
 */
public class TaskStartException extends Exception {

    public TaskStartException(String message, Throwable cause) {
        super(message, cause);
    }
}
