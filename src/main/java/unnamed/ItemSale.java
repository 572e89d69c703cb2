package unnamed;

/**
 * What the cashier gave for a product being added to a line: its note, price, price level,
 * quantity, discount and the value to adjust the line to. A value that was not given throws.
 */
public interface ItemSale {

    /*
     * The self-checkout's sale (SetItemPricing) names three of the values otherwise than the sale
     * window's (ItemSaleState): each is declared under both names, each calling the other, and an
     * implementer gives one of the two.
     */

    default String getNote() {
        return getName();
    }

    default String getName() {
        return getNote();
    }

    Amount getPrice() throws PosException;

    /** The price level picked for the line, or null. */
    default Integer getSelectedPosition() {
        return getPositionId();
    }

    default Integer getPositionId() {
        return getSelectedPosition();
    }

    /** Same as getSelectedPosition, as the receipt line's editor names it. */
    default Integer getPriceLevel() {
        return getSelectedPosition();
    }

    Amount getQuantity() throws PosException;

    DiscountInfo getDiscount() throws PosException;

    /** The value to adjust the line to. */
    default Amount getValue() throws PosException {
        return getListPrice();
    }

    default Amount getListPrice() throws PosException {
        return getValue();
    }

    /** Same as getValue, as the receipt line's editor names it. */
    default Amount getAdjustmentValue() throws PosException {
        return getValue();
    }
}
