package unnamed;

/**
 * A discount of a payment as the payment screens show it: its amount, whether it applies and the
 * letter that marks it.
 */
public interface PaymentDiscountView {

    Amount getValue();

    boolean isEnabled();

    char getMarker();
}
