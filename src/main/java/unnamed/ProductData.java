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
    private int[] ids = new int[0];
    private Amount defaultValue = Amounts.ZERO;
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
        return codes.isEmpty() ? j() : codes.get(0);
    }

    /** The sale price, net of the VAT rate when net is asked for (the sale price is gross). */
    public Amount getPrice(boolean net) {
        return net && vatRate != null ? vatRate.toNet(salePrice) : salePrice;
    }

    /** What the net price is multiplied by to make it gross (1.23 at 23%); zero where the product has no VAT rate. */
    public Amount getTaxRate() {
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
    public ProductData a(boolean deep) {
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
        return normalize ? value.round(2) : value;
    }

    public Amount a() {
        return id;
    }

    public void b(Amount value) {
        id = value;
    }

    public String b() {
        return name;
    }

    public void a(String value) {
        name = value;
    }

    public void b(boolean value) {
        enabled = value;
    }

    public String c() {
        return getCode().getText();
    }

    public void b(String value) {
        setCode(value);
    }

    public Amount h(boolean normalized) {
        return normalized(salePrice, normalized);
    }

    public void f(Amount value, boolean normalize) {
        salePrice = normalized(value, normalize);
    }

    public Amount c(boolean normalized) {
        return normalized(prices[0], normalized);
    }

    public void a(Amount value, boolean normalize) {
        prices[0] = normalized(value, normalize);
    }

    public Amount d(boolean normalized) {
        return normalized(prices[1], normalized);
    }

    public void b(Amount value, boolean normalize) {
        prices[1] = normalized(value, normalize);
    }

    public Amount e(boolean normalized) {
        return normalized(prices[2], normalized);
    }

    public void c(Amount value, boolean normalize) {
        prices[2] = normalized(value, normalize);
    }

    public Amount f(boolean normalized) {
        return normalized(prices[3], normalized);
    }

    public void d(Amount value, boolean normalize) {
        prices[3] = normalized(value, normalize);
    }

    public Amount g(boolean normalized) {
        return normalized(prices[4], normalized);
    }

    public void e(Amount value, boolean normalize) {
        prices[4] = normalized(value, normalize);
    }

    public String n() {
        return note;
    }

    public void d(String value) {
        note = value;
    }

    public boolean o() {
        return available;
    }

    public void i(boolean value) {
        available = value;
    }

    /** The number of codes besides the primary one. */
    public int i() {
        return codes.size();
    }

    /** The primary code. */
    public Barcode j() {
        return new Barcode(code);
    }

    public Barcode a(int index) {
        return codes.get(index);
    }

    public String r() {
        return remark;
    }

    public void e(String value) {
        remark = value;
    }

    public int[] s() {
        return ids;
    }

    public void a(int[] value) {
        ids = value;
    }

    public Amount t() {
        return defaultValue;
    }

    public void a(Amount value) {
        defaultValue = value;
    }

    public String d(int index) {
        return unitNames.getOrDefault(index, "");
    }

    public void b(int index, String value) {
        unitNames.put(index, value);
    }

    public String[] u() {
        return labels;
    }

    public void a(String[] value) {
        labels = value;
    }

    public void j(boolean value) {
        flag = value;
    }

    public InventoryDialogRequest v() {
        return attribute;
    }

    public void a(InventoryDialogRequest value) {
        attribute = value;
    }

    public boolean w() {
        return marked;
    }

    public void k(boolean value) {
        marked = value;
    }

    public int y() {
        return count;
    }

    public IdNamePair z() {
        return items;
    }

    public boolean A() {
        return locked;
    }

    public DiscountMode m() {
        return discountMode;
    }

    public void a(DiscountMode value) {
        discountMode = value;
    }

    public ProductType g() {
        return type;
    }

    public void a(ProductType value) {
        type = value;
    }

    /** The code of the unit (01 to 13), empty for none. */
    public String B() {
        return unitCode;
    }

    public void f(String value) {
        unitCode = value;
    }

    public MeasureUnit f() {
        return unit;
    }

    public void a(MeasureUnit value) {
        unit = value;
    }

    public Discount2 d() {
        return vatRate;
    }

    public void a(Discount2 value) {
        vatRate = value;
    }
}
