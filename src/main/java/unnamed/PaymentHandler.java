package unnamed;

import java.util.UUID;

/**
 * Runs the payments of one payment service (a coupon or voucher system): starts a payment on the
 * host that asks the operator, ends it by its code, and is released or shut down with the sessions.
 */
public interface PaymentHandler {

    PaymentResult start(PaymentSessionHost host, String code, Configuration conf, Amount amount, UUID uuid) throws PaymentHandlerException;

    void end(String code) throws PaymentHandlerException;

    void release() throws PaymentHandlerException;

    void shutdown() throws PaymentException2;

    /** The payment form that the handler's payments are made in. */
    PaymentForm getForm();
}
