package unnamed;

/**
 * A payment service that a payment form names: whether its payments run in sessions through a
 * handler of its own.
 */
public interface PaymentService {

    /**
     * The service of a form that names none: its amount is paid directly, with no handler and no
     * session.
     */
    PaymentService DIRECT = new PaymentService() {

        @Override
        public boolean hasHandler() {
            return false;
        }

        @Override
        public PaymentHandler createHandler(String taxCode) {
            return null;
        }

        @Override
        public boolean usesPaymentSession() {
            return false;
        }
    };

    boolean hasHandler();

    /** A handler that registers its payments under the tax code; null when the service has none. */
    PaymentHandler createHandler(String taxCode);

    boolean usesPaymentSession();
}
