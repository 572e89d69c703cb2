package unnamed;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The record of one receipt line: the product, the quantity sold and the unit price (the
 * product's sale price unless set otherwise). A voided (storno) item stays on the receipt.
 */
public class ReceiptItem implements Cloneable {

    private Product product;
    private Amount quantity;
    private Amount unitPrice;
    private Amount costPrice = Amounts.ZERO;
    private boolean storno;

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

    ProductInfo c() throws CheckedFault {
        return getProductInfo();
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

    Amount f() {
        return getQuantity();
    }

    void a(Amount quantity) {
        setQuantity(quantity);
    }

    public Amount getUnitPrice() {
        return unitPrice;
    }

    Amount g() {
        return getUnitPrice();
    }

    public void setSalePrice(Amount price) {
        this.unitPrice = price;
    }

    public void setCostPrice(Amount price) {
        this.costPrice = price;
    }

    /** Quantity times unit price, to the grosz. */
    public Amount getValue() {
        return quantity.multiply(unitPrice, 2);
    }

    public Amount getVatRate() {
        return product.getVatRate();
    }

    public String getCode() {
        return product.getCode();
    }

    String e() {
        return getCode();
    }

    public boolean isStornoItem() {
        return storno;
    }

    public boolean isVoid() {
        return isStornoItem();
    }

    void setStorno(boolean storno) {
        this.storno = storno;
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
    Object a(boolean deep) {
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

    public UUID U() {
        return getUuid();
    }

    ItemRecordData D() {
        return storedData;
    }

    void a(ItemRecordData data) {
        this.storedData = data;
    }

    /** The lots that the item's quantity is taken from, or null. */
    public Lot[] getLots() {
        return lots;
    }

    public void setLots(Lot[] lots) {
        this.lots = lots;
    }

    Lot[] C() {
        return getLots();
    }

    void a(Lot[] lots) {
        setLots(lots);
    }

    public ArrayList<Promotion2> getPromotions() {
        return promotions;
    }

    ArrayList<Promotion2> q() {
        return getPromotions();
    }

    void ai() {
        promotions.clear();
    }

    ArrayList<Charge> r() {
        return charges;
    }

    void a(Charge charge) {
        charges.add(charge);
    }

    DiscountGroup X() {
        return discountGroup;
    }

    void a(DiscountGroup group) {
        this.discountGroup = group;
    }

    String[] S() {
        return tags;
    }

    void a(String[] tags) {
        this.tags = tags;
    }

    /** The line's note, empty when it has none. */
    String E() {
        return note == null ? "" : note;
    }

    void a(String note) {
        this.note = note;
    }

    String T() {
        return label;
    }

    void d(String label) {
        this.label = label;
    }

    void b(String description) {
        this.description = description;
    }

    void c(String altCode) {
        this.altCode = altCode;
    }

    void f(String printLabel) {
        this.printLabel = printLabel;
    }

    String af() {
        return fiscalNote;
    }

    void g(String discountCode) {
        this.discountCode = discountCode;
    }

    Amount ah() {
        return cashValue;
    }

    void j(Amount cashValue) {
        this.cashValue = cashValue;
    }

    /** The line's place on the receipt. */
    int R() {
        return sequence;
    }

    void a(int sequence) {
        this.sequence = sequence;
    }

    void b(int rateIndex) {
        this.rateIndex = rateIndex;
    }

    int ae() {
        return printCount;
    }

    public boolean isLocked() {
        return locked;
    }

    boolean K() {
        return isLocked();
    }

    void h(boolean locked) {
        this.locked = locked;
    }

    public boolean isDeleted() {
        return deleted;
    }

    void j(boolean deleted) {
        this.deleted = deleted;
    }

    boolean ag() {
        return printed;
    }

    public boolean isPriceRequested() {
        return requestedPrice;
    }

    boolean aj() {
        return isPriceRequested();
    }

    boolean Y() {
        return stockLocked;
    }

    void g(boolean discountLocked) {
        this.discountLocked = discountLocked;
    }

    void c(boolean unitPriceFixed) {
        this.unitPriceFixed = unitPriceFixed;
    }

    void b(boolean taxable) {
        this.taxable = taxable;
    }

    void e(boolean recalc) {
        this.recalc = recalc;
    }
}
