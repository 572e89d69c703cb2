package unnamed;

/**
 * A line of the open receipt as the sale window edits it: the receipt item under it, its quantity,
 * prices, discount and value. Changes to a line are kept by {@link #commit()}.
 */
public interface ReceiptLine {

    /** The receipt item under the line. */
    ReceiptItem getItem();

    /** The line's discount is the one that a loyalty scheme gives (the customer card's default). */
    boolean hasLoyaltyRule();

    /** The line's loyalty rule comes from MPlatform, a loyalty service of [Application] LoyaltyService. */
    default boolean isMPlatformRule() {
        ConfigStore2 config = pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration();
        return hasLoyaltyRule() && config != null
                && java.util.Arrays.asList(config.readParamAsStringWithDefault("Application", "LoyaltyService", "").split(",")).contains("MPlatform");
    }

    default boolean isMplatformRule() {
        return isMPlatformRule();
    }

    Amount getQuantity();

    void setQuantity(Amount quan) throws PosException;

    Amount getUnitPrice();

    default Amount getPrice() {
        return getUnitPrice();
    }

    /** The list price the line started from, before the cashier changed it. */
    default Amount getBasePrice() {
        return getItem().getListPrice();
    }

    /** Marks the line as one whose price the cashier changed (it is marked on the printout). */
    default void setPriceChanged(boolean changed) {
        getItem().setPriceChanged(changed);
    }

    default void setUnitValue(Amount value) throws PosException {
        setUnitPrice(value);
    }

    default void setValue(Amount value) throws DiscountException {
        setLineValue(value);
    }

    /**
     * The product's stock is below zero once the open receipts' lines are taken from it; without a
     * stock kept (Application/StockMode NO), or one that can't be read, it is not.
     */
    default boolean isStockNegative() {
        StockManager stock = AppContext2.stockManager();
        try {
            return stock.getMode() != StockMode.NO && stock.getAvailable(getItem().getProduct().getKey()).isNegative();
        } catch (CashierException ex) {
            return false;
        }
    }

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

    /** Takes back the change of the line since its edit began. */
    void rollback() throws PosException;

    ProductProperties getProductProperties();

    default ProductProperties getEditor() {
        return getProductProperties();
    }

    default ProductProperties getProperties() {
        return getProductProperties();
    }

    /** An enabled line takes changes; a disabled one is read-only. */
    default void setEnabled(boolean enabled) {
        setReadOnly(!enabled);
    }

    /** The line's position on the receipt, from 1: the number of its item's record. */
    default int getRcptPos() {
        return getItem().getRecord().getCount();
    }

    default void recalculate() throws PosException {
        commit();
    }

    Amount getNetPrice();

    Amount getGrossValue();

    void setPrice(Amount price) throws PosException, DiscountException;

    void setUnitPrice(Amount price) throws PosException;

    void setLineValue(Amount value);

    void setDiscount(DiscountType type, Amount value, boolean useDefault, DiscountSource discountSource) throws DiscountException;

    default void applyDiscount(DiscountType type, Amount value, boolean useDefault, DiscountSource discountSource) throws DiscountException {
        setDiscount(type, value, useDefault, discountSource);
    }

    default void commitChanges() throws PosException {
        commit();
    }

    default void rollbackChanges() throws PosException {
        rollback();
    }

    boolean hasPromotions();

    boolean hasSpecialPromotion();

    Amount getPromoValue();

    Amount getRoundingValue();

    String getItemCode() throws CheckedFault;

    Lot[] getLots();

    boolean isWeighted();

    boolean isBusy();

    void setReadOnly(boolean readOnly);

    ReceiptItem[] getComponents();

    default ReceiptItem[] getAddons() {
        return getComponents();
    }

    boolean isGastroSet();

    boolean hasComponents();

    /** Writes the edited items back and returns the records that the receipt now holds. */
    ItemRecord[] acceptItems();

    boolean isLotsChanged();

    void setUnitPriceFixed(boolean fixed);

    void setDescription(String description);

    void setAltCode(String altCode);

    void setNote(String note);

    void setTaxable(boolean taxable);

    String[] getTags();

    void setTags(String[] tags);

    int getRowIndex();

    void setSequence(int seq);

    ItemRecordData getCategory();

    String getLabel();

    void setLabel(String label);

    java.util.UUID getUuid();

    void setDiscountGroup(DiscountGroup dgr);

    DiscountGroup getDiscountGroup();

    int getRateId();

    boolean isFiscalPrintable();

    boolean isStockLocked();

    void setDiscountLocked(boolean useFlag);

    void setLocked(boolean lock);

    void setRateIndex(int index);

    int getPrintCount();

    void setPrintLabel(String label);

    String getFiscalNote();

    ReceiptItem[] getMandatoryItems();

    Amount getCashValue();

    boolean isRequestedPrice();

    void setDiscountCode(String discountCode);

    void setLocal(boolean localFlag);
}
