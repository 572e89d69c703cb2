package unnamed;

/**
 * A coupon that the sale window offers; the coupon sources hand them out by kind.
 */
class Coupon {
}
