/*
 * The kinds of DiscountInfo: NONE zeroes its amount, and both MARKUP kinds negate its value.
 */
package unnamed;

public enum DiscountType {
    NONE, RATE, VALUE, MARKUP_RATE, MARKUP_VALUE
}
