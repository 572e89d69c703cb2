package unnamed;

/**
 * How a value discount's price is rounded.
 */
public enum ValueDiscountRoundup {
    VDPR_STANDARD,
    VDPR_ALWAYS_UP,
    VDPR_ALWAYS_DOWN,
    VDPR_STANDARD_WITH_SPLIT_ITEMS
}
