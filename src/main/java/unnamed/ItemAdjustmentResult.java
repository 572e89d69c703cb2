package unnamed;

/**
 * A line's adjustment as the cashier confirmed it: the quantity, the unit price and which of the
 * two was changed.
 */
public interface ItemAdjustmentResult {

    Amount getAmount();

    AdjustmentType getQuantityType();

    Amount getUnitPrice();
}
