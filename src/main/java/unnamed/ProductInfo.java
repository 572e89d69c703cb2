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
}
