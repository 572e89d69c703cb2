package unnamed;

/**
 * One row (line) of a stock document: the product, its quantity, prices and value, kept in the
 * table DocumentRow under the document's id and the row's number.
 */
public class DocumentRow {

    private final DocumentView document;
    private final ProductRef item = new ProductRef();
    private final int rowId;
    private int rowType;
    private String code = "";
    private String barcode = "";
    private String serialNumber = "";
    private String comment1 = "";
    private String comment2 = "";
    private Amount quantity = Amounts.ZERO;
    private Amount baseQuantity = Amounts.ZERO;
    private Amount originalQuantity = Amounts.ZERO;
    private Amount balanceQuantity = Amounts.ZERO;
    private Amount price = Amounts.ZERO;
    private Amount netPrice = Amounts.ZERO;
    private Amount purchaseNetPrice = Amounts.ZERO;
    private Amount purchaseGrossPrice = Amounts.ZERO;
    private Amount discount = Amounts.ZERO;
    private Amount packSize = Amounts.ONE;
    private Amount vatRate = Amounts.ZERO;
    private CalendarDate expireDate;
    private Integer statusCode;
    private ItemKey[] itemKeys = new ItemKey[0];
    private int inputMode;
    private int calculationMode;
    private boolean modified;
    private boolean locked;
    private boolean editing;
    private boolean current;
    private Integer priceMode;

    /** A new row of the document, of the given row type (the document type code its editor uses). */
    DocumentRow(DocumentView document, int rowType, int rowId) {
        this.document = document;
        this.rowType = rowType;
        this.rowId = rowId;
    }

    /** The id of the row in its document, given in the order the rows were made. */
    public int getRowId() {
        return rowId;
    }

    public DocumentView getDocument() {
        return document;
    }

    /** The row's product slot. */
    public ProductRef getItem() {
        return item;
    }

    public ProductRef getProductRef() {
        return item;
    }

    public Product getProduct() {
        return item.getProduct();
    }

    public boolean hasProduct() {
        return item.getProduct() != null;
    }

    public int getKind() throws DocumentException {
        return rowType;
    }

    public void setRowType(int rowType) {
        this.rowType = rowType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getDescription() {
        return hasProduct() ? getProduct().getName() : code;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setComment1(String comment) {
        comment1 = comment;
    }

    public void setComment2(String comment) {
        comment2 = comment;
    }

    public Amount getQuantity() {
        return quantity;
    }

    /** Sets the quantity; a null quantity counts as zero. The row is then modified. */
    public void setQuantity(Amount quantity) {
        this.quantity = quantity == null ? Amounts.ZERO : quantity;
        // The first quantity that a row loads from the document it corrects is the most it may take.
        if (loading && availableQuantity == null) {
            availableQuantity = this.quantity;
        }
        modified = true;
    }

    public Amount getCount() {
        return quantity;
    }

    public void setCount(Amount count) {
        setQuantity(count);
    }

    public Amount getAmount() {
        return quantity;
    }

    public void setAmount(Amount amount) {
        setQuantity(amount);
    }

    /** The quantity as the database holds it: read with the document or saved last. */
    Amount getOriginalQuantity() {
        return originalQuantity;
    }

    void setOriginalQuantity(Amount originalQuantity) {
        this.originalQuantity = originalQuantity;
    }

    public Amount getBaseQuantity() {
        return baseQuantity;
    }

    public void setBaseQuantity(Amount baseQuantity) {
        this.baseQuantity = baseQuantity;
    }

    /** The quantity as it was before this correction changed it. */
    public Amount getCorrectedQuantity() {
        return quantity.subtract(baseQuantity);
    }

    public void setBalanceQuantity(Amount balanceQuantity) {
        this.balanceQuantity = balanceQuantity;
    }

    /** The gross sale price of one unit. */
    public Amount getPrice() {
        return price;
    }

    public void setPrice(Amount price) {
        this.price = price == null ? Amounts.ZERO : price;
        modified = true;
    }

    public Amount getGrossPrice() {
        return price;
    }

    public void setGrossPrice(Amount price) {
        setPrice(price);
    }

    public Amount getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(Amount netPrice) {
        this.netPrice = netPrice;
    }

    public Amount getPurchaseNetPrice() {
        return purchaseNetPrice;
    }

    public void setPurchaseNetPrice(Amount price) {
        purchaseNetPrice = price;
    }

    public Amount getPurchasePrice() {
        return purchaseNetPrice;
    }

    public void setPurchaseGrossPrice(Amount price) {
        purchaseGrossPrice = price;
    }

    public Amount getGrossPurchasePrice() {
        return purchaseGrossPrice;
    }

    /** Same as setPurchaseGrossPrice. */
    public void setGrossPurchasePrice(Amount price) {
        setPurchaseGrossPrice(price);
    }

    /** Same as setPurchaseNetPrice. */
    public void setNetPurchasePrice(Amount price) {
        setPurchaseNetPrice(price);
    }

    /** Same as setGrossPrice. */
    public void setGrossSalePrice(Amount price) {
        setGrossPrice(price);
    }

    /** Same as setNetPrice. */
    public void setNetSalePrice(Amount price) {
        setNetPrice(price);
    }

    public Amount getDiscount() {
        return discount;
    }

    /** Sets the discount in percent of the price. */
    public void setDiscount(Amount discount) {
        this.discount = discount == null ? Amounts.ZERO : discount;
        modified = true;
    }

    /** Sets the rate of the product's discount as the row's discount. */
    public void setDiscount(ProductDiscount discount) {
        setDiscount(discount.getRate());
    }

    private String usagePlace = "";
    private Integer recipeId;
    private Warehouse warehouse;
    private CalendarDate deliveryDate;

    public void setUsagePlace(String usagePlace) {
        this.usagePlace = usagePlace;
    }

    public void setRecipeId(Integer recipeId) {
        this.recipeId = recipeId;
    }

    public void setWarehouse(Warehouse warehouse) {
        this.warehouse = warehouse;
    }

    public void setDeliveryDate(CalendarDate deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Amount getPackSize() {
        return packSize;
    }

    public void setPackSize(Amount packSize) {
        this.packSize = packSize;
    }

    public Amount getVatRate() {
        return vatRate;
    }

    void setVatRate(Amount vatRate) {
        this.vatRate = vatRate;
    }

    /** Quantity times the price, less the discount percent, rounded to the grosz. */
    public Amount getValue() {
        Amount gross = quantity.multiply(price);
        return gross.subtract(gross.multiply(discount).divide(Amounts.HUNDRED, 2)).round(2);
    }

    public void setExpireDate(CalendarDate expireDate) {
        this.expireDate = expireDate;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public void setItemKeys(ItemKey[] itemKeys) {
        this.itemKeys = itemKeys == null ? new ItemKey[0] : itemKeys;
    }

    public void addKeys(ItemKey[] keys) {
        ItemKey[] all = java.util.Arrays.copyOf(itemKeys, itemKeys.length + keys.length);
        System.arraycopy(keys, 0, all, itemKeys.length, keys.length);
        itemKeys = all;
    }

    public ItemKey[] getLots() {
        return itemKeys;
    }

    public int getInputMode() {
        return inputMode;
    }

    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    public void setCalculationMode(int calculationMode) {
        this.calculationMode = calculationMode;
    }

    /** Whether the row was changed since it was read or saved. */
    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setChanged(boolean changed) {
        setModified(changed);
    }

    public void setUpdated(boolean updated) {
        setModified(updated);
    }

    /** The row takes no other product. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /** Takes the row out of its document. */
    public void remove() {
        document.getItems().remove(this);
    }

    /** The prices the row is valued at, as its document gives them; null for its own. */
    public Integer getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(Integer priceMode) {
        this.priceMode = priceMode;
    }

    /** The value that the column of the given type shows for the row. */
    Object getColumnValue(ColumnType column) {
        switch (column) {
            case BARCODE:
                return code;
            case PRODUCTNAME:
                return getDescription();
            case PRODUCTCOUNT:
                return quantity;
            default:
                return "";
        }
    }

    /** The row's values are being copied from the line of the document it corrects. */
    private boolean loading;
    private Amount availableQuantity;
    private Amount confirmedQuantity = Amounts.ZERO;
    private Amount warehousePrice = Amounts.ZERO;
    private Amount purchaseValue = Amounts.ZERO;
    private Amount warehouseValue = Amounts.ZERO;
    private int sourceRowId = -1;
    private ItemKey lot;

    void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * The most that the row may take: the quantity of the corrected document's line it was loaded
     * from, else its own quantity.
     */
    Amount getAvailableQuantity() {
        return availableQuantity == null ? quantity : availableQuantity;
    }

    /** The quantity of the line that the row was loaded from, which caps it; zero when it has none. */
    public Amount getMaxQuantity() {
        return availableQuantity == null ? Amounts.ZERO : availableQuantity;
    }

    /** The row's value is counted from its quantity and price when asked; a recount marks it as changed. */
    void recalculate(boolean changed) throws DocumentException {
        if (changed) {
            modified = true;
        }
    }

    /** Confirms the row once it is accepted on the document: its value is recounted, and it counts as changed. */
    void confirm(boolean changed) throws DocumentException {
        recalculate(changed);
    }

    void setConfirmedQuantity(Amount confirmedQuantity) {
        this.confirmedQuantity = confirmedQuantity;
    }

    Amount getConfirmedQuantity() {
        return confirmedQuantity;
    }

    /** The retail price of the row, the one it is valued at. */
    Amount getRetailPrice() {
        return price;
    }

    void setRetailPrice(Amount price) {
        setPrice(price);
    }

    /** The purchase (registered) price of the row. */
    void setPurchasePrice(Amount price) {
        setPurchaseNetPrice(price);
    }

    /** The warehouse purchase price of the row. */
    Amount getWarehousePrice() {
        return warehousePrice;
    }

    void setWarehousePrice(Amount warehousePrice) {
        this.warehousePrice = warehousePrice;
    }

    void setPurchaseValue(Amount purchaseValue) {
        this.purchaseValue = purchaseValue;
    }

    void setWarehouseValue(Amount warehouseValue) {
        this.warehouseValue = warehouseValue;
    }

    /** The line of the corrected document that the row was loaded from, -1 for none. */
    int getSourceRowId() {
        return sourceRowId;
    }

    void setSourceRowId(int sourceRowId) {
        this.sourceRowId = sourceRowId;
    }

    /** The lot the row takes, or null. */
    ItemKey getLot() {
        return lot;
    }

    void setLot(ItemKey lot) {
        this.lot = lot;
    }

    CalendarDate getExpireDate() {
        return expireDate;
    }

    /** The row's values are counted from its gross price. */
    private boolean gross;
    private Amount netValue = Amounts.ZERO;
    private Amount grossValue = Amounts.ZERO;

    boolean isGross() {
        return gross;
    }

    void setGross(boolean gross) {
        this.gross = gross;
    }

    /** The net value the row was given, as the corrected line held it. */
    void setNetValue(Amount netValue) {
        this.netValue = netValue;
    }

    /** The gross value the row was given, as the corrected line held it. */
    void setGrossValue(Amount grossValue) {
        this.grossValue = grossValue;
    }

    /** The net price counted from the row's gross price and VAT rate. */
    Amount getCalculatedNetPrice() {
        return getGrossPrice().multiply(Amounts.HUNDRED).divide(Amounts.HUNDRED.add(vatRate), 2);
    }

    void setExpiryDate(CalendarDate expiryDate) {
        setExpireDate(expiryDate);
    }

    private SaleSettings saleSettings;

    /** How the row takes lots; null until the lot handler first sets them. */
    SaleSettings getSaleSettings() {
        return saleSettings;
    }

    void setSaleSettings(SaleSettings saleSettings) {
        this.saleSettings = saleSettings;
    }
}
