package pl.com.galnolix.cardpayment;

/**
 * Stand-in for the maker's card payment library: a card payment service, the driver of one kind
 * of terminal.
 */
public interface ICardPaymentService extends ICardPaymentServiceInfo {

    ICardPaymentTransaction createTransaction(ICardPaymentVisualEditorListener listener);

    boolean isFeatureWaitForCardSwipe();

    /** Whether the service works now; a service is active unless it says otherwise. */
    default boolean isActive() {
        return true;
    }

    boolean isLastTransactionAvailable();

    boolean isParingAvailable();

    void dispose();
}
