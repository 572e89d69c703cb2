package unnamed;

/**
 * One row (line) of a stock document: the product, its quantity, prices and value, kept in the
 * table DocumentRow under the document's id and the row's number.
 */
public class DocumentRow {

    private final DocumentView document;
    private final ProductRef item = new ProductRef(this);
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
    private Amount packPrice = Amounts.ZERO;
    private Amount vatRate = Amounts.ZERO;
    private CalendarDate expireDate;
    private Integer statusCode;
    private ItemKey[] itemKeys = new ItemKey[0];
    /** The lots set on the row as objects: a lot not in the store yet has no key. */
    private Lot[] lots = new Lot[0];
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

    /**
     * The row's description: typed in, or chosen from the lines of its product's description; at
     * first the product's name, else the row's code. It starts over when the row takes another
     * product.
     */
    public TextListModel getDescription() {
        int productId = hasProduct() ? getProduct().getId() : 0;
        if (description == null || describedProductId != productId) {
            java.util.List<String> lines = new java.util.ArrayList<String>();
            for (int line = 1; hasProduct() && getProduct().getDescription(line).length() > 0; line++) {
                lines.add(getProduct().getDescription(line));
            }
            description = new ChoiceListModel(null, lines.toArray(new String[0]));
            description.setText(hasProduct() ? getProduct().getName() : code);
            describedProductId = productId;
        }
        return description;
    }

    public TextListModel getOptions() {
        return getDescription();
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getComment1() {
        return comment1;
    }

    public String getComment2() {
        return comment2;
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

    void setOriginalCount(Amount originalQuantity) {
        setOriginalQuantity(originalQuantity);
    }

    public Amount getBaseQuantity() {
        return baseQuantity;
    }

    public void setBaseQuantity(Amount baseQuantity) {
        this.baseQuantity = baseQuantity;
    }

    /** The quantity after the correction: the row's quantity less its base quantity. */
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

    /** The net purchase price; the gross one follows through the row's VAT rate. */
    public void setPurchaseNetPrice(Amount price) {
        purchaseNetPrice = price;
        purchaseGrossPrice = vatRate.grossFromNet(price);
    }

    public Amount getPurchasePrice() {
        return purchaseNetPrice;
    }

    /** The gross purchase price; the net one, which the document keeps, follows through the row's VAT rate. */
    public void setPurchaseGrossPrice(Amount price) {
        purchaseGrossPrice = price;
        purchaseNetPrice = vatRate.netFromGross(price);
    }

    public Amount getGrossPurchasePrice() {
        return purchaseGrossPrice;
    }

    public void setGrossPurchasePrice(Amount price) {
        setPurchaseGrossPrice(price);
    }

    public void setNetPurchasePrice(Amount price) {
        setPurchaseNetPrice(price);
    }

    public void setGrossSalePrice(Amount price) {
        setGrossPrice(price);
    }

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

    /** The price of one whole package as entered, zero when none was. */
    public Amount getPackPrice() {
        return packPrice;
    }

    public void setPackPrice(Amount packPrice) {
        this.packPrice = packPrice;
    }

    /** The row's product slot, as the quantity entry names it. */
    public ProductRef getArticle() {
        return item;
    }

    /** The row type (the document type code of its editor: 1001 external delivery, 1003 internal order...). */
    public int getArticleType() {
        return rowType;
    }

    public Amount getGrossSellingPrice() {
        return getGrossPrice();
    }

    public Amount getNetSellingPrice() {
        return getNetPrice();
    }

    public Amount getNetPurchasePrice() {
        return getPurchaseNetPrice();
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

    void setTaxRate(Amount vatRate) {
        setVatRate(vatRate);
    }

    /** Quantity times the price, less the discount percent, rounded to the grosz. */
    public Amount getValue() {
        return valueAt(quantity, price);
    }

    /** The quantity times the sale price, less the row's discount percent, rounded to the grosz. */
    private Amount valueAt(Amount quantity, Amount price) {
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
        this.lots = new Lot[0];
    }

    public void addKeys(ItemKey[] keys) {
        ItemKey[] all = java.util.Arrays.copyOf(itemKeys, itemKeys.length + keys.length);
        System.arraycopy(keys, 0, all, itemKeys.length, keys.length);
        itemKeys = all;
        lots = new Lot[0];
    }

    /** The keys of the stored lots that the row takes. */
    public ItemKey[] getLotKeys() {
        return itemKeys;
    }

    /**
     * The row's lots: those set on it, or else the stored lots of its keys (none when they cannot
     * be read).
     */
    public Lot[] getLots() {
        if (lots.length > 0 || itemKeys.length == 0) {
            return lots;
        }
        try {
            return AppContext2.getInstance().getLotManager().getLotsByIds(itemKeys).values().toArray(new Lot[0]);
        } catch (CashierException e) {
            return new Lot[0];
        }
    }

    /** The row takes the lots: those of the store by their keys, and a lot not in the store (a ZeroLot) as it is. */
    public void setLots(Lot[] lots) {
        this.lots = lots == null ? new Lot[0] : lots;
        java.util.List<ItemKey> keys = new java.util.ArrayList<>();
        for (Lot lot : this.lots) {
            if (!lot.getItemKey().isEmpty()) {
                keys.add(lot.getItemKey());
            }
        }
        itemKeys = keys.toArray(new ItemKey[0]);
    }

    public int getInputMode() {
        return inputMode;
    }

    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    /**
     * Price edits use calculation mode 0, value edits mode 1. Entering mode 1, the values that the
     * row's prices give become its given values, which the values typed then replace.
     */
    public void setCalculationMode(int calculationMode) {
        if (calculationMode == 1 && !isValueGiven()) {
            netValue = getNetValue();
            grossValue = getGrossValue();
            purchaseValue = getPurchaseNetValue();
            purchaseGrossValue = getPurchaseGrossValue();
        }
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

    /** The row is an additional cost of its delivery (its purchase price given gross) rather than goods. */
    private boolean additionalCost;

    public boolean isAdditionalCost() {
        return additionalCost;
    }

    public void setAdditionalCost(boolean additionalCost) {
        this.additionalCost = additionalCost;
    }

    /** The value that the column of the given type shows for the row. */
    Object getColumnValue(ColumnType column) {
        switch (column) {
            case BARCODE:
                return code;
            case PRODUCTNAME:
                return getDescription().getText();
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

    Amount getCompare() {
        return getAvailableQuantity();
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

    void update(boolean changed) throws DocumentException {
        recalculate(changed);
    }

    void confirm(boolean changed) throws DocumentException, DocumentException2 {
        recalculate(changed);
    }

    void setConfirmedQuantity(Amount confirmedQuantity) {
        this.confirmedQuantity = confirmedQuantity;
    }

    void setConfirmedCount(Amount confirmedQuantity) {
        setConfirmedQuantity(confirmedQuantity);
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

    void setSalePrice(Amount price) {
        setRetailPrice(price);
    }

    void setPurchasePrice(Amount price) {
        setPurchaseNetPrice(price);
    }

    void setBasePrice(Amount price) {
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

    /** The row's line on its source document, null when it has none. */
    Integer getSourceLine() {
        return sourceRowId == -1 ? null : Integer.valueOf(sourceRowId);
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

    /**
     * The net value the row was given, as the corrected line held it or as it was typed; the gross
     * value follows through the VAT rate until it is given too.
     */
    void setNetValue(Amount netValue) {
        this.netValue = netValue;
        this.grossValue = vatRate.grossFromNet(netValue);
    }

    /** The gross value the row was given, as the corrected line held it. */
    void setGrossValue(Amount grossValue) {
        this.grossValue = grossValue;
    }

    /** The net price counted from the row's gross price and VAT rate. */
    Amount getCalculatedNetPrice() {
        return vatRate.netFromGross(getGrossPrice());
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

    /** The row's description, see getDescription, and the product it was made for. */
    private ChoiceListModel description;
    private int describedProductId;
    private Amount income = Amounts.ZERO;
    private Amount outflow = Amounts.ZERO;
    private Amount purchaseGrossValue = Amounts.ZERO;
    /** The purchase values as they were typed, before the row's prices were counted from them. */
    private Amount enteredPurchaseNetValue;
    private Amount enteredPurchaseGrossValue;
    /** A value of the row is being typed: the prices follow the value. */
    private boolean valueEditing;

    /** The quantity that the row takes in (type 1016). */
    public Amount getIncome() {
        return income;
    }

    public void setIncome(Amount income) {
        this.income = income;
    }

    /** The quantity that the row gives out (type 1016). */
    public Amount getOutflow() {
        return outflow;
    }

    public void setOutflow(Amount outflow) {
        this.outflow = outflow;
    }

    /** The multiplier of the row's code: the units in its package; same as setPackSize. */
    public void setMultiplier(Integer multiplier) {
        setPackSize(Amounts.of(multiplier));
    }

    /** The decimals that the row's quantity takes in its product's unit. */
    public int getUnitPrecision() {
        return Math.max(0, -item.getUnit().getMinimalQuantity().scale());
    }

    /** How the row takes its lots: picked from the table, else the oldest first. */
    public StockMethod getStockMethod() {
        return saleSettings != null && saleSettings.getMode() == LotSelectMode.SELECT_FROM_TABLE ? StockMethod.TABLE : StockMethod.FIFO;
    }

    public void setValueEditing(boolean valueEditing) {
        this.valueEditing = valueEditing;
    }

    /** The row is valued by the gross sum typed in (value mode); its net value follows through the VAT rate. */
    public void setSum(Amount sum) {
        setCalculationMode(1);
        grossValue = sum;
        netValue = vatRate.netFromGross(sum);
        modified = true;
    }

    /** The row is valued by the net value typed in (value mode); its gross value follows through the VAT rate. */
    public void setValueAmount(Amount value) {
        setCalculationMode(1);
        setNetValue(value);
        modified = true;
    }

    public void setEnteredPurchaseNetValue(Amount value) {
        enteredPurchaseNetValue = value;
    }

    public void setEnteredPurchaseGrossValue(Amount value) {
        enteredPurchaseGrossValue = value;
    }

    /** Whether the row is valued by the values it was given (calculation mode 1) rather than by its prices. */
    private boolean isValueGiven() {
        return calculationMode == 1;
    }

    /** The gross value: the one given in value mode, else getValue. */
    public Amount getGrossValue() {
        return isValueGiven() ? grossValue : getValue();
    }

    /** The net value: the one given in value mode, else the quantity at the net price. */
    public Amount getNetValue() {
        return isValueGiven() ? netValue : valueAt(quantity, netPrice);
    }

    /** The purchase net value: the one given in value mode, else the quantity at the purchase net price. */
    public Amount getPurchaseNetValue() {
        return isValueGiven() ? purchaseValue : quantity.multiply(purchaseNetPrice).round(2);
    }

    public Amount getPurchaseGrossValue() {
        return isValueGiven() ? purchaseGrossValue : quantity.multiply(purchaseGrossPrice).round(2);
    }

    /** Gives the purchase net value (same as setPurchaseValue); the gross one follows through the VAT rate. */
    public void setPurchaseNetValue(Amount value) {
        setPurchaseValue(value);
        purchaseGrossValue = vatRate.grossFromNet(value);
    }

    /** Gives the purchase gross value; the net one follows through the VAT rate. */
    public void setPurchaseGrossValue(Amount value) {
        purchaseGrossValue = value;
        purchaseValue = vatRate.netFromGross(value);
    }

    /**
     * The values of the correction: of the base quantity (the outflow of a recipe or a transfer),
     * which the row's values give way to.
     */
    public Amount getGrossCorrection() {
        return valueAt(baseQuantity, price);
    }

    public Amount getNetCorrection() {
        return valueAt(baseQuantity, netPrice);
    }

    /** The values after the correction: the row's values less the correction's. */
    public Amount getRetailGrossAfterCorrection() {
        return getGrossValue().subtract(getGrossCorrection());
    }

    public Amount getRetailNetAfterCorrection() {
        return getNetValue().subtract(getNetCorrection());
    }

    public Amount getPurchaseGrossAfterCorrection() {
        return getPurchaseGrossValue().subtract(baseQuantity.multiply(purchaseGrossPrice).round(2));
    }

    public Amount getPurchaseNetAfterCorrection() {
        return getPurchaseNetValue().subtract(baseQuantity.multiply(purchaseNetPrice).round(2));
    }

    /** The values before the change: the original quantity (see getOriginalQuantity) at the row's prices. */
    public Amount getOriginalGrossValue() {
        return valueAt(originalQuantity, price);
    }

    public Amount getOriginalNetValue() {
        return valueAt(originalQuantity, netPrice);
    }

    /** The differences that the change makes: the values after the correction less those before it. */
    public Amount getRetailGrossDifference() {
        return getRetailGrossAfterCorrection().subtract(getOriginalGrossValue());
    }

    public Amount getRetailNetDifference() {
        return getRetailNetAfterCorrection().subtract(getOriginalNetValue());
    }

    public Amount getPurchaseGrossDifference() {
        return getPurchaseGrossAfterCorrection().subtract(originalQuantity.multiply(purchaseGrossPrice).round(2));
    }

    public Amount getPurchaseNetDifference() {
        return getPurchaseNetAfterCorrection().subtract(originalQuantity.multiply(purchaseNetPrice).round(2));
    }

    /** The quantity now less the original quantity. */
    public Amount getQuantityDifference() {
        return quantity.subtract(originalQuantity);
    }

    /** The VAT in the row's sale value: gross less net. */
    public Amount getRetailVat() {
        return getGrossValue().subtract(getNetValue());
    }

    /** The VAT in the row's purchase value: gross less net. */
    public Amount getPurchaseVat() {
        return getPurchaseGrossValue().subtract(getPurchaseNetValue());
    }

    /** Whether the row is the current one of its table. */
    boolean isCurrent() {
        return current;
    }

    /**
     * How the row stands against the database or the corrected line: new while it had no quantity
     * there, deleted once its quantity is taken to zero, modified once changed.
     */
    ItemChangeState getChangeState() {
        if (originalQuantity.isZero()) {
            return ItemChangeState.New;
        } else if (quantity.isZero()) {
            return ItemChangeState.Deleted;
        } else if (modified || quantity.compareTo(originalQuantity) != 0) {
            return ItemChangeState.Modified;
        }
        return ItemChangeState.NotModified;
    }

    ItemChangeState getState() {
        return getChangeState();
    }


    void setUpdating(boolean updating) {
        setLoading(updating);
    }

    /** The row is taken from the line of the source document: it may take no more than is left of that line. */
    void setSourceRow(int sourceRowId) {
        setSourceRowId(sourceRowId);
        if (document.sourceLines != null) {
            availableQuantity = document.sourceLines.getReturnQuantityOfRow(sourceRowId);
        }
    }

    /** The row takes the product of the source document's line. */
    void setSourceItem(Product product) {
        getProductRef().setProductId(product.getId());
    }

    void setItemType(int rowType) {
        setRowType(rowType);
    }

    void setSalePriceNet(Amount price) {
        setNetPrice(price);
    }

    void setSalePriceGross(Amount price) {
        setGrossPrice(price);
    }

    void setPurchasePriceNet(Amount price) {
        setPurchaseNetPrice(price);
    }

    void setPurchasePriceGross(Amount price) {
        setPurchaseGrossPrice(price);
    }

    void setFixedPrice(Amount price) {
        setWarehousePrice(price);
    }

    void setFixedValue(Amount value) {
        setWarehouseValue(value);
    }

    Amount getAvailableCount() {
        return getAvailableQuantity();
    }

    void cancel() {
        remove();
    }
}
