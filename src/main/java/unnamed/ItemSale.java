package unnamed;

/**
 * What the cashier gave for a product being added to a line: its note, price, price level,
 * quantity, discount and the value to adjust the line to. A value that was not given throws.
 */
public interface ItemSale {

    String getNote();

    default String getName() {
        return getNote();
    }

    Amount getPrice() throws PosException;

    /** The price level picked for the line, or null. */
    Integer getSelectedPosition();

    default Integer getPositionId() {
        return getSelectedPosition();
    }

    default Integer getPriceLevel() {
        return getSelectedPosition();
    }

    Amount getQuantity() throws PosException;

    DiscountInfo getDiscount() throws PosException;

    /** The value to adjust the line to. */
    Amount getValue() throws PosException;

    default Amount getListPrice() throws PosException {
        return getValue();
    }

    default Amount getAdjustmentValue() throws PosException {
        return getValue();
    }
}
