/*
 * Holds a coupon array given at construction and returns that same array reference, tagged with
 * the DiscountCoupon type, to coupon-handling code.
 */
package unnamed;

class DiscountCouponSource implements CouponSource {

    DiscountCouponSource(ProductListModel panel, Coupon[] coupons) {
        this.panel = panel;
        this.coupons = coupons;
    }

    public Coupon[] getCoupons() {
        return coupons;
    }

    public CouponType getType() {
        return CouponType.DiscountCoupon;
    }
    private final Coupon[] coupons;
    final ProductListModel panel;
}
