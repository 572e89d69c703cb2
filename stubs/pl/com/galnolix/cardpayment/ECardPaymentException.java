package pl.com.galnolix.cardpayment;

/**
 * Stand-in for the maker's card payment library: a card payment that failed.
 */
@SuppressWarnings("serial")
public class ECardPaymentException extends Exception {

    public ECardPaymentException(String message) {
        super(message);
    }

    public ECardPaymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
