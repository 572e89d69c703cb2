package unnamed;

import pl.com.galnolix.keyboard.KeyboardInput;
import pl.com.galnolix.pcpos7.application.main.Settings;

/**
 * Item sale handler that takes prices and quantities from barcode
 * configuration and product flags (AR, WR markers) instead of asking.
 * 
 * @see LotSelector
 * @see Barcode
 */
public class SaleItemPricing implements LotSelector {

    /** Default amount passed to the constructor */
    Amount defaultAmount;
    
    /** Amount parsed from the amount string */
    Amount parsedAmount;

    /** Barcode configuration for pricing information */
    private Barcode config;
    
    /**
     * Constructor that initializes pricing based on barcode and amount.
     * 
     * @param barcode the barcode string
     * @param amountStr the amount string
     * @param defaultAmount the default amount, ignored when null
     */
    public SaleItemPricing(String barcode, String amountStr, Amount defaultAmount) {
        // The barcode is mapped once, with the settings current at construction time. Later
        // settings changes do not affect this instance.
        this.config = ProductMapper.map(barcode, Settings.current());
        try {
            // A zero or unparsable amount falls back to one. Examples: "0" gives 1, "abc" gives 1,
            // "2.5" gives 2.5.
            this.parsedAmount = Amounts.parse(amountStr);
            if (this.parsedAmount.isZero()) {
                this.parsedAmount = Amounts.ONE;
            }
        } catch (Exception e) {
            this.parsedAmount = Amounts.ONE;
        }
        // A null default leaves the field null. SetItemPricing checks for that before using it.
        if (defaultAmount != null) {
            this.defaultAmount = defaultAmount;
        }
    }
    
    /**
     * Not supported in this implementation.
     * 
     * @return always null
     */
    @Override
    public DbList getSelectedLots() {
        return null;
    }
    
    /**
     * @return always false
     */
    @Override
    public boolean allowsDiscounts() {
        return false;
    }
    
    /**
     * Answers a question without asking.
     * 
     * @param title question title
     * @param message question message
     * @return always Answer.NO
     */
    @Override
    public Answer askYesNo(String title, String message) {
        // Every question is answered NO, so any step that needs a YES is declined.
        return Answer.NO;
    }
    
    /**
     * @return always false
     */
    @Override
    public boolean requiresConfirmation() {
        return false;
    }

    /**
     * Returns an adjustment result with the given amount.
     * 
     * @param product the product
     * @param currentValue the current value
     * @param amount the amount returned by the result
     * @param request the edit request parameters
     * @return a value adjustment result holding amount
     */
    @Override
    public ItemAdjustmentResult editAdjustment(ProductInfo product, Amount currentValue, Amount amount, EditRequest request) {
        // The given amount is returned as the adjustment value. The product, current value
        // and request are ignored.
        return new ValuePriceRule(this, amount);
    }

    /**
     * Returns an ItemSale wrapping the product info.
     * 
     * @param product the product information
     * @return new instance of SetItemPricing wrapping this pricing and the product
     */
    @Override
    public ItemSale editItem(ProductInfo product) {
        // Both overloads build the same sale. The extra string and fiscal payment arguments are
        // ignored.
        return new SetItemPricing(this, product);
    }

    /**
     * Returns an ItemSale wrapping the product info.
     * 
     * @param product the product information
     * @param code the string argument
     * @param payment the fiscal payment information
     * @return new instance of SetItemPricing wrapping this pricing and the product
     */
    @Override
    public ItemSale editItem(ProductInfo product, String code, FiscalPayment payment) {
        return new SetItemPricing(this, product);
    }

    /**
     * Selects the first of the given products.
     * 
     * @param products the products to choose from
     * @return always 0
     */
    @Override
    public int selectProduct(ProductInfo[] products) {
        // The first product is always chosen. The array must hold at least one element for index 0
        // to be valid.
        return 0;
    }

    /**
     * Selects no lots.
     * 
     * @param stockLots the lots to choose from
     * @return empty LotSelection array
     */
    @Override
    public LotSelection[] selectLots(StockLot[] stockLots) {
        // An empty selection is returned, so no lots are ever assigned.
        return new LotSelection[0];
    }
    
    /**
     * Food set adding is not supported in this implementation.
     * 
     * @param request inventory dialog request
     * @throws SaleException always thrown
     */
    @Override
    public boolean addFoodSet(InventoryDialogRequest request) throws SaleException {
        throw new SaleException(ErrorCode.ERROR_WHILE_ADDING_FOODSET);
    }
    
    /**
     * Food set adding is not supported in this implementation.
     * 
     * @param product product information
     * @param item receipt item data
     * @throws SaleException always thrown
     */
    @Override
    public boolean addFoodSet(ProductInfo product, ReceiptItem item) throws SaleException {
        throw new SaleException(ErrorCode.ERROR_WHILE_ADDING_FOODSET);
    }
    
    /**
     * Sale by weight is not supported in this implementation.
     * 
     * @param product product information
     * @throws SaleException always thrown
     */
    @Override
    public boolean sellByWeight(ProductInfo product) throws SaleException {
        throw new SaleException(ErrorCode.SALE_DISH_BY_WEIGHT_ERROR);
    }

    /**
     * Checks if the item is marked as AR type.
     * AR items are defined by:
     * - pricing kind != 0
     * - pricing tags contain "@AR"
     * - arQuantity != 0
     * - name contains "@AR"
     * 
     * @param product the product to check
     * @return true if the item is marked as AR
     */
    public boolean isArItem(ProductInfo product) {
        // Any one condition is enough. The checks run left to right and stop at the first true
        // one.
        return product.getPricing().getKind() != 0 || 
                product.getPricing().getTags().contains("@AR") || 
                product.getArQuantity() != 0 || 
                product.getName().contains("@AR");
    }
    
    /**
     * Checks if the item is marked as WR type.
     * WR items are defined by:
     * - fixed pricing
     * - pricing tags contain "@WR"
     * - name contains "@WR"
     * - item is weighted
     * 
     * @param product the product to check
     * @return true if the item is marked as WR
     */
    public boolean isWrItem(ProductInfo product) {
        // Pricing is checked before the name and the weighted flag.
        if (product.getPricing().isFixedPrice() || product.getPricing().getTags().contains("@WR")) {
            return true;
        }
        return product.getName().contains("@WR") || product.isWeighted();
    }

    // ========================================================================
    // Barcode Analysis Methods
    // ========================================================================
    
    /**
     * Checks if the barcode has a non-integral pricing type.
     * 
     * @return true if the barcode has non-integral pricing
     */
    public boolean hasNonIntegralPricing() {
        try {
            // Without an embedded price the answer is false, and getPricing is not consulted.
            if (!this.config.hasEmbeddedPrice()) {
                return false;
            }
            return this.config.getPricing().getType() != PricingType.INTEGRAL;
        } catch (BarcodeException ex) {
            return false;
        }
    }
    
    /**
     * Checks if the barcode has a non-zero embedded price.
     * 
     * @return true if the barcode contains a non-zero price
     */
    public boolean hasNonZeroPrice() {
        try {
            // A barcode error or a missing price both give false, so getConfiguredPrice then
            // returns zero.
            if (!this.config.hasEmbeddedPrice()) {
                return false;
            }
            return !this.config.getEmbeddedPrice().isZero();
        } catch (BarcodeException ex) {
            return false;
        }
    }
    
    /**
     * Gets the price embedded in the barcode configuration.
     * 
     * @return the embedded price, or zero amount if not available
     */
    public Amount getConfiguredPrice() {
        try {
            if (this.config.hasEmbeddedPrice()) {
                return this.config.getEmbeddedPrice();
            }
        } catch (BarcodeException ex) {
            // ignore
        }
        // Zero is returned both when no price is embedded and when reading it fails.
        return Amounts.ZERO;
    }
    
    /**
     * Retrieves the parsed fallback amount.
     * 
     * @return the parsed amount
     */
    public Amount getFallbackPrice() {
        return this.parsedAmount;
    }
    
    // ========================================================================
    // Static Utility Methods
    // ========================================================================
    
    /**
     * Removes AR and WR markers from product names.
     * The AR marker is removed together with the two characters after it.
     * 
     * @param name the product name
     * @return the cleaned name without AR/WR markers
     */
    public static String stripMarkers(String name) {
        String result = name;
        try {
            if (result.contains("@WR")) {
                // Every @WR is removed, not only the first.
                result = result.replaceAll("@WR", "");
            }
            if (result.contains("@AR")) {
                // Only the first @AR is removed, together with the two characters after it.
                // Example: "Milk @AR12 x" becomes "Milk  x".
                int index = result.indexOf("@AR");
                // If fewer than two characters follow @AR, substring throws. The name is then
                // returned with only @WR removed.
                result = result.substring(0, index) + result.substring(index + 5, result.length());
            }
        } catch (Exception ex) {
            // Keep the name as processed so far on error
        }
        return result;
    }

    /**
     * @param customerCode first string argument
     * @param productName second string argument
     * @param keyboard keyboard input
     * @return always false
     */
    @Override
    public boolean handleKey(String customerCode, String productName, KeyboardInput keyboard) {
        // No key is ever consumed, so keys pass on to other handlers.
        return false;
    }

    /**
     * @param canBeNegative flag
     * @param defaultQuantity amount
     * @return always zero amount
     */
    @Override
    public Amount adjustAmount(boolean canBeNegative, Amount defaultQuantity) {
        // A zero amount is returned whatever flag and amount are given.
        return Amounts.ZERO;
    }

    @Override
    public int chooseItemsCount(ProductInfo[] products) {
        return selectProduct(products);
    }

    @Override
    public boolean isProductAvailable(String customerCode, String productName, boolean check) {
        return handleKey(customerCode, productName, null);
    }

    @Override
    public boolean hasImageUrl() {
        return requiresConfirmation();
    }

    @Override
    public Answer confirmImageBarcode(String code, String name) {
        return askYesNo(code, name);
    }

    @Override
    public boolean selectPriceGroup(ProductInfo product) throws SaleException {
        return sellByWeight(product);
    }

    @Override
    public boolean fillPresetValues(ProductInfo product, ReceiptItem item) throws SaleException {
        return addFoodSet(product, item);
    }

    @Override
    public DbList getConfig() {
        return getSelectedLots();
    }

    @Override
    public boolean runInventoryDialog(InventoryDialogRequest set) throws SaleException {
        return addFoodSet(set);
    }

    @Override
    public ItemSale beginItemSale(ProductInfo product) {
        return editItem(product);
    }

    @Override
    public ItemSale addPrepaidItem(ProductInfo product, String code, FiscalPayment payment) {
        return editItem(product, code, payment);
    }

    @Override
    public boolean isPriceEditable() {
        return allowsDiscounts();
    }

    @Override
    public Amount askQuantity(boolean canBeNegative, Amount defaultQuantity) {
        return adjustAmount(canBeNegative, defaultQuantity);
    }

    @Override
    public ItemAdjustmentResult editPosition(ProductInfo product, Amount price, Amount value, EditRequest request) {
        return editAdjustment(product, price, value, request);
    }

    @Override
    public LotChoice[] selectLots(Lot[] lots) {
        StockLot[] stockLots = new StockLot[lots.length];
        for (int i = 0; i < lots.length; i++) {
            stockLots[i] = new StockLot(lots[i]);
        }
        return selectLots(stockLots);
    }
}
