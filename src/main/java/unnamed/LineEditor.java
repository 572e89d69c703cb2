package unnamed;

/**
 * The row of a document that a product dialog fills: the product taken by its id or by a typed
 * or scanned code, and what the dialog shows of the row.
 */
interface LineEditor {

    /** The product slot of the row. */
    ProductRef getPrice();

    /** The row's quantity, in whole units. */
    int getCount();

    /** The product information that the dialog shows beside the row, or null when none. */
    ProductInfo getProductInfo();

    /** The row takes no other product. */
    boolean isLocked();

    /** Empties the row's product slot. */
    void clear();

    /** Puts the product of the id on the row; false when the document refuses it. */
    boolean addProduct(int productID) throws Exception;

    /** Puts the product of the typed or scanned code on the row. */
    void addCode(String code) throws DocumentException, ProductException;

    /** The product of the id may be taken off the row. */
    boolean canRemove(int productID);

    /** Adds a line of the name with its discount and whether its price is fixed. */
    void addItem(String name, Amount discount, boolean isFixedPrice);

    /** Takes over what the dialog changed. */
    void commit();
}
