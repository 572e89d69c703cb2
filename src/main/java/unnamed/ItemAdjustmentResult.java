package unnamed;

/**
 * A line's adjustment as the cashier confirmed it: the quantity, the unit price and which of the
 * two was changed.
 */
public interface ItemAdjustmentResult {

    Amount getAmount();

    default AdjustmentType getQuantityType() {
        return getType();
    }

    /** Same as getQuantityType, as the value price rule names it. */
    default AdjustmentType getType() {
        return getQuantityType();
    }

    /** Same as getAmount, as the receipt line's editor names it. */
    default Amount getQuantity() {
        return getAmount();
    }

    /** Same as getQuantityType, as the receipt line's editor names it. */
    default AdjustmentType getKind() {
        return getQuantityType();
    }

    /**
     * The unit price. The value price rule, whose quantity is its getQuantity, gives its price as
     * getAmount; an adjustment whose getAmount is its quantity names its price itself.
     */
    default Amount getUnitPrice() {
        return getAmount();
    }
}
