package unnamed;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The record of one receipt line: the product, the quantity sold and the unit price (the
 * product's sale price unless set otherwise). A voided (storno) item stays on the receipt.
 */
public class ReceiptItem implements Cloneable, ItemEventInfo {

    private Product product;
    private Amount quantity;
    private Amount unitPrice;
    private Amount costPrice = Amounts.ZERO;
    private boolean storno;

    /** An item of no product yet, as a document hands out before the line is filled. */
    ReceiptItem() {
        this.quantity = Amounts.ZERO;
        this.unitPrice = Amounts.ZERO;
    }

    public ReceiptItem(Product product, Amount quantity) {
        this.product = product;
        this.quantity = quantity;
        this.unitPrice = product.getSalePrice();
    }

    public Product getProduct() {
        return product;
    }

    /** The product of the line; a line that has none yet cannot be read. */
    public ProductInfo getProductInfo() throws CheckedFault {
        if (product == null) {
            throw new CheckedFault();
        }
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
        this.unitPrice = product.getSalePrice();
    }

    public Amount getQuantity() {
        return quantity;
    }

    public void setQuantity(Amount quantity) {
        this.quantity = quantity;
    }

    public Amount getUnitPrice() {
        return unitPrice;
    }

    public Amount getPrice() {
        return getUnitPrice();
    }

    public Amount getSalePrice() {
        return getUnitPrice();
    }

    /** A price under which the line's discount would take more than the line is worth is refused. */
    public void setSalePrice(Amount price) throws DiscountException {
        if (discount.getType() == DiscountType.VALUE && discount.getAmount().compareTo(quantity.multiply(price, 2)) > 0) {
            throw new DiscountException(DiscountErrorCode.DISCOUNT_VALUE_TOO_BIG);
        }
        this.unitPrice = price;
    }

    /** The purchase price of the line's product; a line of no product has none. */
    public void setCostPrice(Amount price) throws CheckedFault {
        if (product == null) {
            throw new CheckedFault();
        }
        this.costPrice = price;
    }

    /*
     * What the line keeps of how it was sold: the list price it started from, the price before the
     * cashier changed it, the barcode, the set that it is a component of.
     */
    private Amount listPrice;
    private Amount originalPrice = Amounts.ZERO;
    private boolean priceChanged;
    private Amount packagingPrice = Amounts.ZERO;
    private String barcode = "";
    private boolean recipeComponent;
    private int groupId;
    private String setUuid = "";
    private Amount totalValue;

    public void setListPrice(Amount price) throws CheckedFault {
        if (product == null) {
            throw new CheckedFault();
        }
        this.listPrice = price;
    }

    public Amount getListPrice() {
        return listPrice == null ? unitPrice : listPrice;
    }

    public Amount getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Amount originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPriceChanged(boolean priceChanged) {
        this.priceChanged = priceChanged;
    }

    public boolean isPriceChanged() {
        return priceChanged;
    }

    /** The deposit of the product's packaging, which a packaging line is sold at. */
    public void setPackagingPrice(Amount packagingPrice) throws DiscountException {
        setSalePrice(packagingPrice);
        this.packagingPrice = packagingPrice;
    }

    public Amount getPackagingPrice() {
        return packagingPrice;
    }

    /** The line sells the product under the barcode; its price stays. */
    public void setProductWithBarcode(Product product, String barcode) {
        this.product = product;
        this.barcode = barcode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setRecipeComponent(boolean recipeComponent) {
        this.recipeComponent = recipeComponent;
    }

    public boolean isRecipeComponent() {
        return recipeComponent;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    /** The values of the product's attributes on the line. */
    private String[] values = new String[0];

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

    /** The set that the line is a component of. */
    public void setSetUuid(String setUuid) {
        this.setUuid = setUuid;
    }

    public String getSetUuid() {
        return setUuid;
    }

    /** A component valued as a whole (not by its unit price). */
    public boolean isTotalValued() {
        return totalValue != null;
    }

    public Amount getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(Amount totalValue) {
        this.totalValue = totalValue;
    }

    /** Quantity times unit price, to the grosz. */
    public Amount getValue() {
        return quantity.multiply(unitPrice, 2);
    }

    public Amount getVatRate() {
        return product.getVatRate();
    }

    /** A line of a service product, not of goods. */
    public boolean isService() {
        return product != null && product.getProductType() == ProductType.SERVICE;
    }

    public String getCode() {
        return product.getCode();
    }

    public boolean isStornoItem() {
        return storno;
    }

    public boolean isVoid() {
        return isStornoItem();
    }

    void setStorno(boolean storno) {
        this.storno = storno;
        if (storno && product != null)
            product = product.asVoided();
    }

    /* What the line editor keeps on the item besides its product, quantity and prices. */
    private final UUID uuid = UUID.randomUUID();
    private ItemRecordData storedData;
    private Lot[] lots;
    private ArrayList<Promotion2> promotions = new ArrayList<>();
    private ArrayList<Charge> charges = new ArrayList<>();
    private DiscountGroup discountGroup;
    private String[] tags = new String[0];
    private String note;
    private String label;
    private String description;
    private String altCode;
    private String printLabel;
    private String fiscalNote;
    private String discountCode;
    private Amount cashValue = Amounts.ZERO;
    private int sequence;
    private int rateIndex;
    private int printCount;
    private boolean locked;
    private boolean deleted;
    private boolean printed;
    private boolean requestedPrice;
    private boolean stockLocked;
    private boolean discountLocked;
    private boolean unitPriceFixed;
    private boolean taxable = true;
    private boolean recalc;

    /**
     * A copy of the item as it stands, the baseline that the line editor compares its edits
     * against; a deep copy has its own lots, promotions and charges.
     */
    Object copy(boolean deep) {
        try {
            ReceiptItem copy = (ReceiptItem) super.clone();
            if (deep) {
                copy.lots = lots == null ? null : lots.clone();
                copy.promotions = new ArrayList<>(promotions);
                copy.charges = new ArrayList<>(charges);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The item's own reference, kept by the promotions it takes part in. */
    public UUID getUuid() {
        return uuid;
    }

    /** The loyalty category of the line's product, null until it is computed. */
    private ItemCategory category;

    public ItemCategory getCategory() {
        return category;
    }

    public void setCategory(ItemCategory category) {
        this.category = category;
    }

    /** The item as the cashier events see it. */
    ItemEventInfo getEventInfo() {
        return this;
    }

    ItemRecordData getStoredData() {
        return storedData;
    }

    void setStoredData(ItemRecordData data) {
        this.storedData = data;
    }

    /** The lots that the item's quantity is taken from, or null. */
    public Lot[] getLots() {
        return lots;
    }

    public void setLots(Lot[] lots) {
        this.lots = lots;
    }

    public ArrayList<Promotion2> getPromotions() {
        return promotions;
    }

    void clearPromotions() {
        promotions.clear();
    }

    ArrayList<Charge> getCharges() {
        return charges;
    }

    void addCharge(Charge charge) {
        charges.add(charge);
    }

    DiscountGroup getDiscountGroup() {
        return discountGroup;
    }

    void setDiscountGroup(DiscountGroup group) {
        this.discountGroup = group;
    }

    String[] getTags() {
        return tags;
    }

    void setTags(String[] tags) {
        this.tags = tags;
    }

    /** The line's note, empty when it has none. */
    String getNote() {
        return note == null ? "" : note;
    }

    void setNote(String note) {
        this.note = note;
    }

    String getLabel() {
        return label;
    }

    void setLabel(String label) {
        this.label = label;
    }

    void setDescription(String description) {
        this.description = description;
    }

    void setAltCode(String altCode) {
        this.altCode = altCode;
    }

    void setPrintLabel(String printLabel) {
        this.printLabel = printLabel;
    }

    String getFiscalNote() {
        return fiscalNote;
    }

    void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    Amount getCashValue() {
        return cashValue;
    }

    void setCashValue(Amount cashValue) {
        this.cashValue = cashValue;
    }

    /** The line's place on the receipt. */
    int getSequence() {
        return sequence;
    }

    void setSequence(int sequence) {
        this.sequence = sequence;
    }

    void setRateIndex(int rateIndex) {
        this.rateIndex = rateIndex;
    }

    int getPrintCount() {
        return printCount;
    }

    public boolean isLocked() {
        return locked;
    }

    void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    boolean isPrinted() {
        return printed;
    }

    public boolean isPriceRequested() {
        return requestedPrice;
    }

    boolean isStockLocked() {
        return stockLocked;
    }

    void setDiscountLocked(boolean discountLocked) {
        this.discountLocked = discountLocked;
    }

    void setUnitPriceFixed(boolean unitPriceFixed) {
        this.unitPriceFixed = unitPriceFixed;
    }

    void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    void setRecalc(boolean recalc) {
        this.recalc = recalc;
    }

    /* The line's pricing: its discount, a value entered by hand and the amount asked to pay. */
    /** Number 0 until the document stores the item. */
    private ItemRecord record = new ItemRecord(0);
    private DiscountInfo discount = DiscountFactory.create(DiscountType.NONE, Amounts.ZERO);
    private boolean defaultDiscount;
    private Amount lineValue;
    private Amount requestedValue;
    private Amount basePrice;
    private Amount promoValue = Amounts.ZERO;
    private boolean lotsChanging;
    private Amount multiplier = Amounts.ONE;
    private boolean readOnly;

    /** The document item that the line is kept as, number 0 until the receipt stores it. */
    public ItemRecord getRecord() {
        return record;
    }

    public ItemRecord getItemRecord() {
        return getRecord();
    }

    void setRecord(ItemRecord record) {
        this.record = record;
    }

    String getProductCode() throws CheckedFault {
        return getProductInfo().getCode();
    }

    /** The price the line started from, its own price unless a base was applied. */
    public Amount getBasePrice() {
        return basePrice == null ? unitPrice : basePrice;
    }

    void setBasePrice(Amount basePrice) {
        this.basePrice = basePrice;
    }

    /** The base price without VAT. */
    Amount getNetBasePrice() {
        return getBasePrice().multiply(Amounts.HUNDRED, 4).divide(Amounts.HUNDRED.add(getVatRate()), 2);
    }

    /** True when the price is fixed on the line, so a locked price is written without asking. */
    boolean isUnitPriceFixed() {
        return unitPriceFixed;
    }

    /** A locked line keeps its quantity. */
    public boolean isEditable() {
        return !locked;
    }

    /** Set while the line editor moves the line's quantity between lots. */
    void setLotsChanging(boolean lotsChanging) {
        this.lotsChanging = lotsChanging;
    }

    public DiscountInfo getDiscountInfo() {
        return discount;
    }

    /**
     * Gives the line its own discount. A discount below zero, a rate above 100 percent or an amount
     * above the line's value is refused.
     */
    void setDiscount(DiscountType type, Amount value) throws DiscountException {
        if (value.isNegative() || (type == DiscountType.RATE && value.compareTo(Amounts.HUNDRED) > 0)) {
            throw new DiscountException(DiscountErrorCode.DISCOUNT_PERCENT_OUT_OF_LIMITS);
        }
        if (type == DiscountType.VALUE && value.compareTo(getLineValue()) > 0) {
            throw new DiscountException(DiscountErrorCode.DISCOUNT_VALUE_TOO_BIG);
        }
        this.discount = DiscountFactory.create(type, value);
    }

    /** Clears the line's discount. */
    void clearDiscount() throws DiscountException {
        setDiscount(DiscountType.NONE, Amounts.ZERO);
    }

    /** Clears the discount and the promotions the line takes part in. */
    void clearDiscounts() throws DiscountException {
        clearDiscount();
        promotions.clear();
    }

    void addPromotion(Promotion2 promotion) throws DiscountException {
        promotions.add(promotion);
    }

    /** True when the line takes the document's default discount rather than its own. */
    boolean isDefaultDiscount() {
        return defaultDiscount;
    }

    void setDefaultDiscount(boolean defaultDiscount) {
        this.defaultDiscount = defaultDiscount;
    }

    /** The value before discounts: one entered by hand, else quantity times price. */
    public Amount getLineValue() {
        return lineValue != null ? lineValue : getValue();
    }

    void setLineValue(Amount lineValue) {
        this.lineValue = lineValue;
    }

    /** What the line's discount takes off its value. */
    public Amount getDiscountValue() {
        return discount.of(getLineValue());
    }

    /** What the line's promotions add to its value. */
    public Amount getPromoValue() {
        return promoValue;
    }

    /** The value less the discount, with what the promotions add. */
    public Amount getGrossValue() {
        return getLineValue().subtract(getDiscountValue()).add(getPromoValue());
    }

    public String getName() {
        return product.getName();
    }

    /** The unit price without its VAT. */
    public Amount getAmount() {
        return getUnitPrice().multiply(Amounts.HUNDRED, 6).divide(Amounts.HUNDRED.add(getVatRate()), 4);
    }

    public Amount getRate() {
        return getVatRate();
    }

    /** The gross value without its VAT, to the grosz. */
    public Amount getNetValue() {
        return getRoundedValue().multiply(Amounts.HUNDRED, 4).divide(Amounts.HUNDRED.add(getVatRate()), 2);
    }

    /** The VAT in the gross value. */
    public Amount getVat() {
        return getRoundedValue().subtract(getNetValue());
    }

    public Amount getTaxValue() {
        return getVat();
    }

    /** The unit price after the discount: the gross value over the quantity. */
    public Amount getFinalPrice() {
        return quantity.isZero() ? unitPrice : getRoundedValue().divide(quantity, 2);
    }

    /** The gross value to the grosz, what the receipt sums. */
    Amount getRoundedValue() {
        return getGrossValue().round(2);
    }

    Amount getFinalValue() {
        return getRoundedValue();
    }

    /** What rounding the gross value to the grosz adds. */
    Amount getRoundingDifference() {
        return getRoundedValue().subtract(getGrossValue());
    }

    /** The amount the cashier asked the line to come to, null when none was asked. */
    Amount getRequestedValue() {
        return requestedValue;
    }

    void setRequestedValue(Amount requestedValue) {
        this.requestedValue = requestedValue;
    }

    /** For a component, the main item's quantity that one of it goes with. */
    public void setMultiplier(Amount multiplier) {
        this.multiplier = multiplier;
    }

    Amount getMultiplier() {
        return multiplier;
    }

    void setProduct(ProductInfo product) {
        setProduct((Product) product);
    }

    /** The step that the line's values are rounded to: one grosz. */
    Amount getRoundingStep() {
        return Amounts.of("0.01");
    }

    PriceMode getPriceMode() {
        return PriceMode.DISCOUNT_IN_PRICE;
    }

    boolean isGastroSet() {
        return product != null && product.getProductType() == ProductType.GASTROSET;
    }

    boolean isWeighted() {
        return product != null && product.isWeighted();
    }

    /** The line's product is sold with parts of its own. */
    boolean hasComponents() {
        return product != null && product.isGastroSet();
    }

    /** The line is marked on the printout (a line whose price the cashier changed). */
    public boolean isFlagged() {
        return priceChanged;
    }

    void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
