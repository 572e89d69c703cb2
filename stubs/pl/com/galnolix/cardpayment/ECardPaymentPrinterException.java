package pl.com.galnolix.cardpayment;

/**
 * Stand-in for the maker's card payment library: a card payment slip that could not be printed.
 */
@SuppressWarnings("serial")
public class ECardPaymentPrinterException extends Exception {

    public ECardPaymentPrinterException(String message, Throwable cause) {
        super(message, cause);
    }
}
