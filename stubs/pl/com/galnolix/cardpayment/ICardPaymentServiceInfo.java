package pl.com.galnolix.cardpayment;

/**
 * Stand-in for the maker's card payment library: a card payment service as the registry lists
 * it.
 */
public interface ICardPaymentServiceInfo {

    String getName();
}
