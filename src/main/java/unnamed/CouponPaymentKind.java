package unnamed;

/**
 * The kind of a payment that a coupon handler makes, as a payment form lists it among its
 * sub-items: a value coupon, a gift, or another one (a percentage coupon among them).
 */
public enum CouponPaymentKind {
    cpValue, cpGift, cpOther
}
