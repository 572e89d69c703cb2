package unnamed;

/**
 * A product's information on a receipt line: its key, code, name and price. The products of the
 * database ({@link Product}) are such information.
 */
public interface ProductInfo {

    ItemKey getKey();

    String getCode();

    String getName();

    /** The gross sale price. */
    Amount getPrice();

    default ItemKey a() {
        return getKey();
    }

    ProductType getProductType();

    /** Sold by weight. */
    boolean isWeighted();

    /** How the product is sold when it is a gastronomic set. */
    SetOptions getSetInfo();

    default ProductType getType() {
        return getProductType();
    }

    default ProductType A() {
        return getProductType();
    }

    default SetOptions S() {
        return getSetInfo();
    }

    default String i() {
        return getName();
    }

    default String x() {
        return getCode();
    }

    default boolean isPrepaid() {
        return getProductType() == ProductType.PREPAID;
    }

    default boolean isService() {
        return getProductType() == ProductType.SERVICE;
    }

    /** A fuel line from a pump keeps its quantity once the pump's note is on it. */
    default boolean u() {
        return getProductType() == ProductType.FUEL;
    }

    default boolean s() {
        return isPrepaid();
    }

    default boolean t() {
        return isService();
    }
}
