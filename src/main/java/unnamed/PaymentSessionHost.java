package unnamed;

import java.util.UUID;

/**
 * The host of the payment sessions, as the payment screen's rows use it and as the handlers ask
 * it for amounts and confirmations.
 */
public interface PaymentSessionHost extends PaymentProvider {

    Amount getAmount(String title, int decimalPlaces, boolean autoSuggest);

    boolean isVoucherAllowed(String message);

    default PaymentSession2 pay(UserInterface ui, Sale sale, String code, Amount amount, UUID uuid) throws PaymentException2 {
        return startSession(ui, sale, code, amount, uuid);
    }

    default PaymentSession2[] getSessions(Sale sale) {
        return getSessionsFor(sale);
    }

    default void removeSession(PaymentSession2 session) throws PaymentException2 {
        endSession(session);
    }

    default Amount getPaidAmount(Sale sale) {
        return getTotalFor(sale);
    }
}
