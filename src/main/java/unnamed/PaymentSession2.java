package unnamed;

/**
 * An open payment session: the payment it made and the payment line that holds it.
 */
public interface PaymentSession2 {

    PaymentInfo getInfo();

    Sale getSale();

    /** The payment form of the session's line. */
    default PaymentForm getMethod() {
        return getSale().getMethod();
    }
}
