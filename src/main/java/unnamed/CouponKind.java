package unnamed;

/** The kind of a coupon typed on the receipt: a coupon discount or a PC-Loyalty coupon. */
enum CouponKind {
    RABAT_KUPONOWY, KUPON_PC_LOYALTY
}
