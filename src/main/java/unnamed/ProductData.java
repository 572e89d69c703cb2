/*
 * Holds one product's master data as plain mutable fields for the product editors, each getter and
 * setter reading or writing one field. Price 1 is the sale price field and prices 2 to 6 sit in a
 * five-slot array; their accessors can round to two decimals through normalized, on write as well
 * as on read. The codes are a primary code kept as text plus a list of further barcodes. Net
 * prices and the gross multiplier are derived from the VAT rate, and copy makes a working copy
 * that either shares or duplicates the mutable parts.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A product's data as the product editors read it; its members come with the product master data part.
 */
public class ProductData {

    private String code = "";
    /**
     * Also price 1: getPrice1/setPrice1 and getSalePrice/setSalePrice all read and write this one
     * field, so both pairs see the same value.
     */
    private Amount salePrice = Amounts.ZERO;
    /** Prices 2 to 6; the first is the sale price. */
    private final Amount[] prices = {Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO};
    private Amount id = Amounts.ZERO;
    private String name = "";
    private boolean enabled = true;
    private String note = "";
    private boolean available = true;
    private String remark = "";
    /** The product's codes besides the primary one. */
    final List<Barcode> codes = new ArrayList<>();
    /**
     * A shallow copy shares this array, so a write into the array returned by getIds reaches the
     * original too; setIds replaces the reference and so reaches only its own object.
     */
    private int[] ids = new int[0];
    private Amount defaultValue = Amounts.ZERO;
    /**
     * Unit names keyed by index; a shallow copy shares this map, so setUnitName on either object
     * changes both.
     */
    private Map<Integer, String> unitNames = new HashMap<>();
    private String[] labels = new String[0];
    private boolean flag;
    private InventoryDialogRequest attribute;
    private boolean marked;
    private int count;
    private IdNamePair items;
    private boolean locked;
    private DiscountMode discountMode = DiscountMode.ALWAYS;
    private ProductType type = ProductType.ARTICLE;
    private String unitCode = "";
    private MeasureUnit unit;
    /**
     * Null means no VAT rate: getPrice then returns the sale price even when net is asked for, and
     * getTaxRate gives zero.
     */
    private Discount2 vatRate;

    public ProductText getCode() {
        return new ProductText(code);
    }

    /** The product's name, as the product search reads it. */
    public ProductText getName() {
        return new ProductText(name);
    }

    /** The product's first barcode besides its code; the code where it has none. */
    public Barcode getBarcodeValue() {
        // With no extra codes a new Barcode is built from code on every call, so the result is
        // never null, but each call gives a fresh object.
        return codes.isEmpty() ? getPrimaryBarcode() : codes.get(0);
    }

    /** The sale price, net of the VAT rate when net is asked for (the sale price is gross). */
    public Amount getPrice(boolean net) {
        return net && vatRate != null ? vatRate.toNet(salePrice) : salePrice;
    }

    /** What the net price is multiplied by to make it gross (1.23 at 23%); zero where the product has no VAT rate. */
    public Amount getTaxRate() {
        // The percentage plus 100, moved two places left: a rate of 8 becomes 108 and then 1.08.
        return vatRate == null ? Amounts.ZERO : Amounts.fromNumber(vatRate.getRate().add(java.math.BigDecimal.valueOf(100)).movePointLeft(2));
    }

    /** The product's group; the product search shows its name. */
    private ProductGroupRecord group = new ProductGroupRecord(null, "");

    public ProductGroupRecord getGroup() {
        return group;
    }

    public void setGroup(ProductGroupRecord group) {
        this.group = group;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The price the product is sold at. */
    public Amount getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(Amount salePrice) {
        this.salePrice = salePrice;
    }

    /** A copy of the data to edit; a deep copy also copies the arrays and the code list. */
    public ProductData copy(boolean deep) {
        // The prices array and the codes list are new in every copy, shallow or not, though their
        // Amount and Barcode elements are shared; deep decides only whether ids, unitNames, labels
        // and items are duplicated or shared.
        ProductData copy = new ProductData();
        copy.code = code;
        copy.salePrice = salePrice;
        System.arraycopy(prices, 0, copy.prices, 0, prices.length);
        copy.id = id;
        copy.name = name;
        copy.enabled = enabled;
        copy.note = note;
        copy.available = available;
        copy.remark = remark;
        copy.codes.addAll(codes);
        copy.ids = deep ? ids.clone() : ids;
        copy.defaultValue = defaultValue;
        copy.unitNames = deep ? new HashMap<>(unitNames) : unitNames;
        copy.labels = deep ? labels.clone() : labels;
        copy.flag = flag;
        copy.attribute = attribute;
        copy.marked = marked;
        copy.count = count;
        // items may be null; a deep copy of null stays null rather than calling copy on it.
        copy.items = deep && items != null ? items.copy() : items;
        copy.locked = locked;
        copy.discountMode = discountMode;
        copy.type = type;
        copy.unitCode = unitCode;
        copy.unit = unit;
        copy.vatRate = vatRate;
        copy.group = group;
        return copy;
    }

    /** The amount rounded to two decimals when normalized. */
    private static Amount normalized(Amount value, boolean normalize) {
        // With normalize false the same Amount comes back untouched; otherwise Amount.round with
        // two places makes the result.
        return normalize ? value.round(2) : value;
    }

    public Amount getId() {
        return id;
    }

    public void setId(Amount value) {
        id = value;
    }

    public String getNameText() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public String getCodeText() {
        return getCode().getText();
    }

    public Amount getPrice1(boolean normalized) {
        return normalized(salePrice, normalized);
    }

    /**
     * Rounding on write means the stored value is already rounded, so a later read with normalized
     * false still gives the rounded value.
     */
    public void setPrice1(Amount value, boolean normalize) {
        salePrice = normalized(value, normalize);
    }

    /**
     * getPrice2 to getPrice6 map to prices[0] to prices[4]: price n sits at index n minus 2.
     */
    public Amount getPrice2(boolean normalized) {
        return normalized(prices[0], normalized);
    }

    public void setPrice2(Amount value, boolean normalize) {
        prices[0] = normalized(value, normalize);
    }

    public Amount getPrice3(boolean normalized) {
        return normalized(prices[1], normalized);
    }

    public void setPrice3(Amount value, boolean normalize) {
        prices[1] = normalized(value, normalize);
    }

    public Amount getPrice4(boolean normalized) {
        return normalized(prices[2], normalized);
    }

    public void setPrice4(Amount value, boolean normalize) {
        prices[2] = normalized(value, normalize);
    }

    public Amount getPrice5(boolean normalized) {
        return normalized(prices[3], normalized);
    }

    public void setPrice5(Amount value, boolean normalize) {
        prices[3] = normalized(value, normalize);
    }

    public Amount getPrice6(boolean normalized) {
        return normalized(prices[4], normalized);
    }

    public void setPrice6(Amount value, boolean normalize) {
        prices[4] = normalized(value, normalize);
    }

    public String getNote() {
        return note;
    }

    public void setNote(String value) {
        note = value;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean value) {
        available = value;
    }

    /** The number of codes besides the primary one. */
    public int getBarcodeCount() {
        return codes.size();
    }

    /** The primary code. */
    public Barcode getPrimaryBarcode() {
        // A new object on each call, built from the current code text, so a later setCode changes
        // what the next call returns but not a Barcode already handed out.
        return new Barcode(code);
    }

    public Barcode getBarcode(int index) {
        // The index runs from 0 to getBarcodeCount() minus 1; ArrayList.get throws
        // IndexOutOfBoundsException outside that range.
        return codes.get(index);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String value) {
        remark = value;
    }

    public int[] getIds() {
        return ids;
    }

    public void setIds(int[] value) {
        ids = value;
    }

    public Amount getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(Amount value) {
        defaultValue = value;
    }

    public String getUnitName(int index) {
        // An index never set gives an empty string rather than null; setUnitName replaces any name
        // already at that index.
        return unitNames.getOrDefault(index, "");
    }

    public void setUnitName(int index, String value) {
        unitNames.put(index, value);
    }

    /**
     * The array itself is returned and may be shared with shallow copies, so changing its elements
     * changes every object that holds it.
     */
    public String[] getLabels() {
        return labels;
    }

    public void setLabels(String[] value) {
        labels = value;
    }

    public void setFlag(boolean value) {
        flag = value;
    }

    public InventoryDialogRequest getAttribute() {
        return attribute;
    }

    public void setAttribute(InventoryDialogRequest value) {
        attribute = value;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean value) {
        marked = value;
    }

    public int getCount() {
        return count;
    }

    public IdNamePair getItems() {
        return items;
    }

    public boolean isLocked() {
        return locked;
    }

    public DiscountMode getDiscountMode() {
        return discountMode;
    }

    public void setDiscountMode(DiscountMode value) {
        discountMode = value;
    }

    public ProductType getProductType() {
        return type;
    }

    public void setProductType(ProductType value) {
        type = value;
    }

    /** The code of the unit (01 to 13), empty for none. */
    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String value) {
        unitCode = value;
    }

    public MeasureUnit getUnit() {
        return unit;
    }

    public void setUnit(MeasureUnit value) {
        unit = value;
    }

    public Discount2 getVatRate() {
        return vatRate;
    }

    public void setVatRate(Discount2 value) {
        vatRate = value;
    }
}
