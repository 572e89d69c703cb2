package unnamed;

/**
 * The product side of a receipt line's editor: the product of the line, its place in the product
 * list, its code and attributes.
 */
public interface ProductProperties {

    /** The line's place in the product list, or -1. */
    int getLineIndex();

    /** The line's product, or null when it cannot be read. */
    ProductInfo getReceiptItem();

    boolean isProductMissing();

    String[] getAttributeNames();

    String getProductCode() throws PosException;
}
