package unnamed;

/**
 * What the cashier is asked while a product is put on a line: which of several products a code
 * means, the quantity, the set's components, the product's attributes, the sale's values, and which
 * lots the line takes.
 */
public interface LotSelector {

    /** The index of the product that the cashier picked, or -1. */
    int selectProduct(ProductInfo[] products);

    /** The customer may buy the product. */
    boolean isProductAvailable(String customerCode, String productName, boolean check);

    /** The cashier is asked to confirm each product put on a line. */
    boolean isConfirmationRequired();

    Answer confirmProduct(String code, String name) throws PosException;

    /** The cashier confirmed the sale of a dish sold by weight. */
    boolean confirmWeightDish(ProductInfo product);

    /** The cashier set the product's attributes on the line; false when cancelled. */
    boolean configureAttributes(ProductInfo product, ReceiptItem item);

    /** The components of the set that the supplier gave, or null. */
    DbList getSetRecords();

    /** The cashier chose the set's components; false when cancelled. */
    boolean configureSet(InventoryDialogRequest set);

    /** The values that the cashier gave for the product. */
    ItemSale editItem(ProductInfo product) throws PosException;

    /** The values of a prepaid top-up of the product. */
    ItemSale editPrepaidItem(ProductInfo product, String code, FiscalPayment payment) throws PosException;

    /** The line's quantity may not be changed. */
    Boolean isQuantityReadOnly() throws PosException;

    Amount askQuantity(boolean canBeNegative, Amount defaultQuantity) throws PosException;

    /** The quantity or unit price that the value comes to, as the cashier chose. */
    ItemAdjustmentResult adjustItem(ProductInfo product, Amount price, Amount value, EditRequest request) throws PosException;

    /** The lots, with the quantity of each, that the line takes; null when the table was not confirmed. */
    LotChoice[] selectLots(Lot[] lots);

    default LotChoice[] a(Lot[] lots) {
        return selectLots(lots);
    }
}
