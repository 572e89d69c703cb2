package unnamed;

/** A printout that failed on the printer. */
public class OrderNumberException extends FiscalException {

    public OrderNumberException(String message, Throwable cause) {
        super(message, cause);
    }
}
