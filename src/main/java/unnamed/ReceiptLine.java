package unnamed;

/**
 * A line of the open receipt as the sale window edits it: the receipt item under it, its quantity,
 * prices, discount and value. Changes to a line are kept by {@link #commit()}.
 */
public interface ReceiptLine {

    /** The receipt item under the line. */
    ReceiptItem getItem();

    Amount getQuantity();

    void setQuantity(Amount quan) throws PosException;

    Amount getUnitPrice();

    /** Quantity times price less the line's discount. */
    Amount getSumValue();

    DiscountInfo getDiscount();

    /** What the line's discount takes off, in money. */
    Amount getDiscountAmount();

    /** The value before discounts. */
    Amount getOriginalTotal();

    void removeDiscounts();

    String getComment();

    void commit() throws PosException;
}
