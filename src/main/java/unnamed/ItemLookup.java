package unnamed;

/**
 * The product lookup's texts of product codes.
 */
public class ItemLookup {

    /** The barcode's code; empty for none. */
    public static String toText(Barcode barcode) {
        return barcode == null ? "" : barcode.getCode();
    }
}
