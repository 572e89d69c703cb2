package unnamed;

/** A coupon that paid part of a receipt: its name and amount. */
public interface CouponEntry {

    String getName();

    Amount getAmount();
}
