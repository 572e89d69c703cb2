package unnamed;

/** A printout that failed on the printer. */
public class KitchenOrderException extends FiscalException {

    public KitchenOrderException(String message, Throwable cause) {
        super(message, cause);
    }
}
