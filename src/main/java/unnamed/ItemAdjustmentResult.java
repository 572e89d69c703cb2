package unnamed;

/**
 * A line's adjustment as the cashier confirmed it: the quantity, the unit price and which of the
 * two was changed.
 */
public interface ItemAdjustmentResult {

    /** The amount the result was made with: ItemAdjustment's quantity, ValuePriceRule's price. */
    Amount getAmount();

    Amount getQuantity();

    Amount getUnitPrice();

    AdjustmentType getQuantityType();

    default AdjustmentType getType() {
        return getQuantityType();
    }

    default AdjustmentType getKind() {
        return getQuantityType();
    }

}
