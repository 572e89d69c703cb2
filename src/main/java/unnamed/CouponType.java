package unnamed;

/**
 * The kind of the coupons that a coupon source of the sale window hands out.
 */
enum CouponType {
    StandardCoupon, DiscountCoupon, PcloyaltyCoupon
}
