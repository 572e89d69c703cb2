package unnamed;

/**
 * What the cashier gave for a product being added to a line: its note, price, price level,
 * quantity, discount and the value to adjust the line to. A value that was not given throws.
 */
public interface ItemSale {

    String getNote();

    Amount getPrice() throws PosException;

    /** The price level picked for the line, or null. */
    Integer getSelectedPosition();

    Amount getQuantity() throws PosException;

    DiscountInfo getDiscount() throws PosException;

    /** The value to adjust the line to. */
    Amount getValue() throws PosException;
}
