/*
 * Holds a coupon array given at construction and returns that same array reference, tagged with
 * the PcloyaltyCoupon type, to coupon-handling code.
 */
package unnamed;

class PcloyaltyCouponSource
        implements CouponSource {

    PcloyaltyCouponSource(ProductListModel panel, Coupon[] coupons) {
        this.panel = panel;
        this.coupons = coupons;
    }

    public Coupon[] getCoupons() {
        return coupons;
    }

    public CouponType getType() {
        return CouponType.PcloyaltyCoupon;
    }
    private final Coupon[] coupons;
    final ProductListModel panel;
}
