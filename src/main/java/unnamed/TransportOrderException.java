package unnamed;

/** A printout that failed on the printer. */
public class TransportOrderException extends FiscalException {

    public TransportOrderException(String message, Throwable cause) {
        super(message, cause);
    }
}
