package pl.com.galnolix.cardpayment;

/**
 * Stand-in for the maker's card payment library: where a card payment service keeps the slips to
 * print; the program hands it in.
 */
public interface ICardPaymentPrintContainer {
}
