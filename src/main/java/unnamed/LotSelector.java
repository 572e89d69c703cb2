package unnamed;

/**
 * What the cashier is asked while a product is put on a line: which of several products a code
 * means, the quantity, the set's components, the product's attributes, the sale's values, and which
 * lots the line takes.
 */
public interface LotSelector {

    /** The index of the product that the cashier picked, or -1. */
    int chooseItemsCount(ProductInfo[] products);

    default int selectProduct(ProductInfo[] products) {
        return chooseItemsCount(products);
    }

    /** The customer may buy the product. */
    boolean isProductAvailable(String customerCode, String productName, boolean check);

    /** The customer may buy the product, asked over the keyboard given. */
    default boolean handleKey(String customerCode, String productName, pl.com.galnolix.keyboard.KeyboardInput keyboard) {
        return isProductAvailable(customerCode, productName, pl.com.galnolix.pcpos7.application.main.MainConstants.CUSTOMER_PRODUCT_CHECK);
    }

    /** The product has a picture that the cashier confirms it by. */
    boolean hasImageUrl();

    default boolean isConfirmationRequired() {
        return hasImageUrl();
    }

    default boolean requiresConfirmation() {
        return hasImageUrl();
    }

    Answer confirmImageBarcode(String code, String name) throws PosException;

    default Answer confirmProduct(String code, String name) throws PosException {
        return confirmImageBarcode(code, name);
    }

    default Answer askYesNo(String code, String name) throws PosException {
        return confirmImageBarcode(code, name);
    }

    /** The cashier confirmed the sale of a dish sold by weight. */
    boolean selectPriceGroup(ProductInfo product) throws PosException;

    default boolean confirmWeightDish(ProductInfo product) throws PosException {
        return selectPriceGroup(product);
    }

    default boolean sellByWeight(ProductInfo product) throws PosException {
        return selectPriceGroup(product);
    }

    /** The cashier set the product's attributes on the line; false when cancelled. */
    boolean fillPresetValues(ProductInfo product, ReceiptItem item) throws PosException;

    default boolean configureAttributes(ProductInfo product, ReceiptItem item) throws PosException {
        return fillPresetValues(product, item);
    }

    default boolean addFoodSet(ProductInfo product, ReceiptItem item) throws PosException {
        return fillPresetValues(product, item);
    }

    /** The components of the set that the supplier gave, or null. */
    DbList getConfig();

    default DbList getSetRecords() {
        return getConfig();
    }

    default DbList getSelectedLots() {
        return getConfig();
    }

    /** The cashier chose the set's components; false when cancelled. */
    boolean runInventoryDialog(InventoryDialogRequest set) throws PosException;

    default boolean configureSet(InventoryDialogRequest set) throws PosException {
        return runInventoryDialog(set);
    }

    default boolean addFoodSet(InventoryDialogRequest set) throws PosException {
        return runInventoryDialog(set);
    }

    /** The values that the cashier gave for the product. */
    ItemSale beginItemSale(ProductInfo product) throws PosException;

    default ItemSale editItem(ProductInfo product) throws PosException {
        return beginItemSale(product);
    }

    /** The values of a prepaid top-up of the product. */
    ItemSale addPrepaidItem(ProductInfo product, String code, FiscalPayment payment) throws PosException;

    default ItemSale editPrepaidItem(ProductInfo product, String code, FiscalPayment payment) throws PosException {
        return addPrepaidItem(product, code, payment);
    }

    default ItemSale editItem(ProductInfo product, String code, FiscalPayment payment) throws PosException {
        return addPrepaidItem(product, code, payment);
    }

    /** The line's value is given and its quantity fixed. */
    boolean isPriceEditable() throws PosException;

    default Boolean isQuantityReadOnly() throws PosException {
        return isPriceEditable();
    }

    default boolean allowsDiscounts() throws PosException {
        return isPriceEditable();
    }

    Amount askQuantity(boolean canBeNegative, Amount defaultQuantity) throws PosException;

    default Amount adjustAmount(boolean canBeNegative, Amount defaultQuantity) throws PosException {
        return askQuantity(canBeNegative, defaultQuantity);
    }

    /** The quantity or unit price that the value comes to, as the cashier chose. */
    ItemAdjustmentResult editPosition(ProductInfo product, Amount price, Amount value, EditRequest request) throws PosException;

    default ItemAdjustmentResult adjustItem(ProductInfo product, Amount price, Amount value, EditRequest request) throws PosException {
        return editPosition(product, price, value, request);
    }

    default ItemAdjustmentResult editAdjustment(ProductInfo product, Amount price, Amount value, EditRequest request) throws PosException {
        return editPosition(product, price, value, request);
    }

    /** The lots, with the quantity of each, that the line takes; null when the table was not confirmed. */
    LotChoice[] selectLots(Lot[] lots);

    default LotSelection[] selectLots(StockLot[] stockLots) {
        Lot[] lots = new Lot[stockLots.length];
        for (int i = 0; i < stockLots.length; i++) {
            lots[i] = stockLots[i].getLot();
        }
        LotChoice[] choices = selectLots(lots);
        if (choices == null) {
            return null;
        }
        LotSelection[] selections = new LotSelection[choices.length];
        for (int i = 0; i < choices.length; i++) {
            selections[i] = new LotSelection(choices[i].getIndex(), choices[i].getQuantity());
        }
        return selections;
    }
}
