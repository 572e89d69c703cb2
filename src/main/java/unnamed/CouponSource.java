package unnamed;

/**
 * The coupons of one kind that the sale window offers.
 */
interface CouponSource {

    Coupon[] getCoupons();

    CouponType getType();
}
