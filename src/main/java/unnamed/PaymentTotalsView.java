package unnamed;

/**
 * The totals of one payment form of a receipt (a coupon or a card), as its printout lists them.
 */
public interface PaymentTotalsView {
}
