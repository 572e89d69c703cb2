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

    default ProductInfo getProductInfo() {
        return getReceiptItem();
    }

    boolean isProductMissing();

    String[] getAttributeNames();

    String getProductCode() throws PosException;

    /** The editor of the components of a set sold on the line. */
    ItemSetEditor getItemSetEditor();

    /** Puts the product at the position of the product list on the line. */
    void addFromList(int index, LotSelector lotSelector) throws PosException;

    /** Puts the product of the code on the line, or the customer of the card on the receipt. */
    BarcodeResult addByBarcode(String code, LotSelector selector, BarcodeCardMode barcodeCardMode, boolean verboseExceptions);

    default LookupStatus lookup(String code, LotSelector selector, BarcodeCardMode barcodeCardMode, boolean verboseExceptions) {
        return LookupStatus.valueOf(addByBarcode(code, selector, barcodeCardMode, verboseExceptions).name());
    }

    /** The line takes the product, as its code would give it. */
    default BarcodeResult setProduct(Product product, LotSelector selector, BarcodeCardMode barcodeCardMode, boolean verboseExceptions) {
        return addByBarcode(product.getCode(), selector, barcodeCardMode, verboseExceptions);
    }
}
