package unnamed;

/**
 * What the cashier is asked while a product is put on a line: which of several products a code
 * means, the quantity, the set's components, the product's attributes, the sale's values, and which
 * lots the line takes.
 */
public interface LotSelector {

    /*
     * The self-checkout's selector (SaleItemPricing), the sale window's (PrepaidProductProvider)
     * and the receipt line's editor that calls them name each step otherwise: each step is declared
     * under each name, each calling the next, and an implementer gives one of them.
     */

    /** The index of the product that the cashier picked, or -1. */
    default int selectProduct(ProductInfo[] products) {
        return chooseItemsCount(products);
    }

    default int chooseItemsCount(ProductInfo[] products) {
        return selectProduct(products);
    }

    /** The customer may buy the product. */
    default boolean isProductAvailable(String customerCode, String productName, boolean check) {
        return handleKey(customerCode, productName, null);
    }

    /** The customer may buy the product, asked over the keyboard given. */
    default boolean handleKey(String customerCode, String productName, pl.com.galnolix.keyboard.KeyboardInput keyboard) {
        return isProductAvailable(customerCode, productName, pl.com.galnolix.pcpos7.application.main.MainConstants.CUSTOMER_PRODUCT_CHECK);
    }

    /** The cashier is asked to confirm each product put on a line. */
    default boolean isConfirmationRequired() {
        return hasImageUrl();
    }

    /** The product has a picture that the cashier confirms it by. */
    default boolean hasImageUrl() {
        return requiresConfirmation();
    }

    default boolean requiresConfirmation() {
        return isConfirmationRequired();
    }

    default Answer confirmProduct(String code, String name) throws PosException {
        return confirmImageBarcode(code, name);
    }

    default Answer confirmImageBarcode(String code, String name) throws PosException {
        return askYesNo(code, name);
    }

    default Answer askYesNo(String code, String name) throws PosException {
        return confirmProduct(code, name);
    }

    /** The cashier confirmed the sale of a dish sold by weight. */
    default boolean confirmWeightDish(ProductInfo product) throws PosException {
        return selectPriceGroup(product);
    }

    default boolean selectPriceGroup(ProductInfo product) throws PosException {
        return sellByWeight(product);
    }

    default boolean sellByWeight(ProductInfo product) throws PosException {
        return confirmWeightDish(product);
    }

    /** The cashier set the product's attributes on the line; false when cancelled. */
    default boolean configureAttributes(ProductInfo product, ReceiptItem item) throws PosException {
        return fillPresetValues(product, item);
    }

    default boolean fillPresetValues(ProductInfo product, ReceiptItem item) throws PosException {
        return addFoodSet(product, item);
    }

    default boolean addFoodSet(ProductInfo product, ReceiptItem item) throws PosException {
        return configureAttributes(product, item);
    }

    /** The components of the set that the supplier gave, or null. */
    default DbList getSetRecords() {
        return getConfig();
    }

    default DbList getConfig() {
        return getSelectedLots();
    }

    default DbList getSelectedLots() {
        return getSetRecords();
    }

    /** The cashier chose the set's components; false when cancelled. */
    default boolean configureSet(InventoryDialogRequest set) throws PosException {
        return runInventoryDialog(set);
    }

    default boolean runInventoryDialog(InventoryDialogRequest set) throws PosException {
        return addFoodSet(set);
    }

    default boolean addFoodSet(InventoryDialogRequest set) throws PosException {
        return configureSet(set);
    }

    /** The values that the cashier gave for the product. */
    default ItemSale editItem(ProductInfo product) throws PosException {
        return beginItemSale(product);
    }

    default ItemSale beginItemSale(ProductInfo product) throws PosException {
        return editItem(product);
    }

    /** The values of a prepaid top-up of the product. */
    default ItemSale editPrepaidItem(ProductInfo product, String code, FiscalPayment payment) throws PosException {
        return addPrepaidItem(product, code, payment);
    }

    default ItemSale addPrepaidItem(ProductInfo product, String code, FiscalPayment payment) throws PosException {
        return editItem(product, code, payment);
    }

    default ItemSale editItem(ProductInfo product, String code, FiscalPayment payment) throws PosException {
        return editPrepaidItem(product, code, payment);
    }

    /** The line's quantity may not be changed. */
    default Boolean isQuantityReadOnly() throws PosException {
        return isPriceEditable();
    }

    /** The line's value is given and its quantity fixed, as the sale window's selector says it. */
    default boolean isPriceEditable() throws PosException {
        return allowsDiscounts();
    }

    default boolean allowsDiscounts() throws PosException {
        return Boolean.TRUE.equals(isQuantityReadOnly());
    }

    default Amount askQuantity(boolean canBeNegative, Amount defaultQuantity) throws PosException {
        return adjustAmount(canBeNegative, defaultQuantity);
    }

    default Amount adjustAmount(boolean canBeNegative, Amount defaultQuantity) throws PosException {
        return askQuantity(canBeNegative, defaultQuantity);
    }

    /** The quantity or unit price that the value comes to, as the cashier chose. */
    default ItemAdjustmentResult adjustItem(ProductInfo product, Amount price, Amount value, EditRequest request) throws PosException {
        return editPosition(product, price, value, request);
    }

    default ItemAdjustmentResult editPosition(ProductInfo product, Amount price, Amount value, EditRequest request) throws PosException {
        return editAdjustment(product, price, value, request);
    }

    default ItemAdjustmentResult editAdjustment(ProductInfo product, Amount price, Amount value, EditRequest request) throws PosException {
        return adjustItem(product, price, value, request);
    }

    /** The lots, with the quantity of each, that the line takes; null when the table was not confirmed. */
    default LotChoice[] selectLots(Lot[] lots) {
        StockLot[] stockLots = new StockLot[lots.length];
        for (int i = 0; i < lots.length; i++) {
            stockLots[i] = new StockLot(lots[i]);
        }
        return selectLots(stockLots);
    }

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

    default LotChoice[] a(Lot[] lots) {
        return selectLots(lots);
    }
}
