package pl.com.galnolix.cardpayment;

/**
 * Stand-in for the maker's card payment library: a card payment service, the driver of one kind
 * of terminal.
 */
public interface ICardPaymentService extends ICardPaymentServiceInfo {

    ICardPaymentTransaction createTransaction(ICardPaymentVisualEditorListener listener);

    boolean isFeatureWaitForCardSwipe();

    boolean isLastTransactionAvailable();

    boolean isParingAvailable();

    void dispose();
}
