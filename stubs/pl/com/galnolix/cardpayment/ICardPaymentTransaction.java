package pl.com.galnolix.cardpayment;

/**
 * Stand-in for the maker's card payment library: one operation on a terminal, which writes its
 * outcome into the editor.
 */
public interface ICardPaymentTransaction {

    void executePayment(ICardPaymentEditor editor);

    boolean isLastTransactionAvailable();
}
