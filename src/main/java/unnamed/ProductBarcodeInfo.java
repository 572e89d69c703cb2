package unnamed;

/**
 * A product of the remote database that a looked-up barcode names (ReceiptImport.checkBarcodeExists):
 * the barcode and the product's record (a row of ProductExists).
 */
public class ProductBarcodeInfo {

    final String barcode;

    final DataRecord product;

    public ProductBarcodeInfo(String barcode, DataRecord product) {
        this.barcode = barcode;
        this.product = product;
    }
}
