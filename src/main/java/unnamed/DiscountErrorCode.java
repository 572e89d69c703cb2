package unnamed;

/**
 * Why a discount was refused or changed.
 */
public enum DiscountErrorCode {
    DISCOUNT_PERCENT_OUT_OF_LIMITS,
    DISCOUNT_VALUE_TOO_BIG
}
