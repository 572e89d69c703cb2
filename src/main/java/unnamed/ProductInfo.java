package unnamed;

/**
 * A product's information on a receipt line: its key, code, name and price. The products of the
 * database ({@link Product}) are such information.
 */
public interface ProductInfo {

    ItemKey getKey();

    /** The product's id (table Product), the one of its key. */
    default int getId() {
        return getKey().getId();
    }

    String getCode();

    String getName();

    /** The gross sale price. */
    Amount getPrice();

    ProductType getProductType();

    /** Sold by weight. */
    boolean isWeighted();

    /** How the product is sold when it is a gastronomic set. */
    SetOptions getSetInfo();

    default ProductType getType() {
        return getProductType();
    }

    default boolean isPrepaid() {
        return getProductType() == ProductType.PREPAID;
    }

    default boolean isService() {
        return getProductType() == ProductType.SERVICE;
    }

    /** A set made of other products (a gastronomy set); it has no stock of its own. */
    default boolean isComposite() {
        return getProductType() == ProductType.GASTROSET;
    }

    /** A fuel line from a pump keeps its quantity once the pump's note is on it. */
    default boolean isFuel() {
        return getProductType() == ProductType.FUEL;
    }
    ItemKey getItemKey();

    byte[] getNameBytes();

    /** The product's stock is limited: a line may not take more than the stock holds. */
    boolean isLimited();

    /** A returnable package: it carries a deposit. */
    boolean isPackaged();

    /** The product behind the information. */
    default ProductInfo getProduct() {
        return this;
    }

    /** The precision of the product's quantity. */
    default QuantityUnit getQuantityUnit() {
        return new QuantityUnit(isWeighted() ? 3 : 0);
    }

    /** The product's own discount percent, added to the receipt's. */
    default Amount getDiscountPercent() {
        return Amounts.ZERO;
    }

    /** The product's price may be changed on a line. */
    default boolean isPriceEditable() {
        return true;
    }

    /** A discount may be given on the product's line. */
    default boolean isDiscountAllowed() {
        return true;
    }

    default boolean getSaleMode() {
        return isDiscountAllowed();
    }

    default String getDisplayName() {
        return getName();
    }

    /** The product sold together with this one (such as its deposit); the products of this program link none. */
    default ProductRef getLinkedProductRef() {
        return new ProductRef();
    }

    /** The lowest and the highest discount percent of the product's lines. */
    default Amount[] getDiscountLimits() {
        return new Amount[] {Amounts.ZERO, Amounts.HUNDRED};
    }

    /** The product is made of parts of its own. */
    default boolean isGastroSet() {
        return getProductType() == ProductType.GASTROSET;
    }

    /** How the product's lots are taken; null when it has none. */
    default PeriodInfo getPeriod() {
        return null;
    }

    default Amount getCostPrice() {
        return Amounts.ZERO;
    }

    default Amount getLevelPrice(int level) {
        return getPrice();
    }

    default Amount getGrossPrice() {
        return getPrice();
    }

    default Amount getNetPrice() {
        return getPrice();
    }

    /** The cashier may give a product of no price its price. */
    default boolean isOpenPrice() {
        return false;
    }

    /** The product sells at levels other than its retail price. */
    default boolean hasPriceLevels() {
        return false;
    }

    default Amount getPrice(int level) {
        return getLevelPrice(level);
    }

    /** The product's pricing marks; the product records of this program hold none. */
    default ProductPricing getPricing() {
        return new ProductPricing(0, "", false);
    }

    /** The quantity that the self-checkout sells the product in without asking; 0 when none. */
    default int getArQuantity() {
        return 0;
    }

    /** The attributes that the cashier sets on the line. */
    default String[] getAttributeNames() {
        return new String[0];
    }

    /** The product that the line's services are counted under: the product itself. */
    default ProductInfo getServiceProduct() {
        return this;
    }

    /** The product is sold on the fiscal printer. */
    default boolean isFiscal() {
        return true;
    }

    /** The unit the product is sold in; it shows as its symbol, such as "szt" or "kg". */
    UnitInfo getUnit();

    /** The barcode the product was sold under. */
    String getBarcode();

    /** The line of the product's description (from 1); "" where the product keeps none. */
    default String getDescription(int line) {
        return "";
    }

    /** Whether the receipt line that shows the product is voided (a voided item's product says so). */
    default boolean isVoided() {
        return false;
    }

    /** A product's own information is never locked: a locked line is the receipt item's (ReceiptItem.isLocked). */
    default boolean isLocked() {
        return false;
    }

    /** A return line's value is negated for display; the receipt's values of returns already carry their sign. */
    default boolean negatesValueOnReturn() {
        return false;
    }
}
