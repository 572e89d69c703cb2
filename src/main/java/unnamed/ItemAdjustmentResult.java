package unnamed;

/**
 * A line's adjustment as the cashier confirmed it: the quantity, the unit price and which of the
 * two was changed.
 */
public interface ItemAdjustmentResult {

    Amount getAmount();

    AdjustmentType getQuantityType();

    /** Same as getAmount, as the receipt line's editor names it. */
    default Amount getQuantity() {
        return getAmount();
    }

    /** Same as getQuantityType, as the receipt line's editor names it. */
    default AdjustmentType getKind() {
        return getQuantityType();
    }

    Amount getUnitPrice();
}
