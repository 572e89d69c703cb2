package unnamed;

import java.util.UUID;

/**
 * The payment sessions of the payment lines: started through the handler of the line's service,
 * ended, listed and totalled by line.
 */
public interface PaymentProvider {

    PaymentService findService(String formCode) throws PaymentException2;

    PaymentSession2 startSession(UserInterface ui, Sale sale, String code, Amount amount, UUID uuid) throws PaymentException2;

    void endSession(PaymentSession2 session) throws PaymentException2;

    PaymentSession2[] getSessions();

    PaymentSession2[] getSessionsFor(Sale sale);

    void clearSessions();

    void close() throws PaymentException2;

    Amount getTotalFor(Sale sale);
}
