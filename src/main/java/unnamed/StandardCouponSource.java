/*
 * Holds a coupon array given at construction and returns that same array reference, tagged with
 * the StandardCoupon type, to coupon-handling code.
 */
package unnamed;

class StandardCouponSource implements CouponSource {

    StandardCouponSource(ProductListModel panel, Coupon[] coupons) {
        this.panel = panel;
        this.coupons = coupons;
    }

    public Coupon[] getCoupons() {
        return coupons;
    }

    public CouponType getType() {
        return CouponType.StandardCoupon;
    }
    private final Coupon[] coupons;
    final ProductListModel panel;
}
