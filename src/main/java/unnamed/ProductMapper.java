package unnamed;

/**
 * Maps product records to their views; the product type is kept in the database as its code, the
 * position of the type in {@link ProductType}.
 */
public class ProductMapper {

    /** The barcode entered on a line, read as the store's barcodes are made. */
    public static Barcode parseBarcode(String code, ItemRegistry registry) {
        return new Barcode(code);
    }

    /** The editor of the components of the sets sold on a receipt's lines. */
    public static ItemSetEditor createItemSetEditor(StockManager stock, Dataset products, ItemRegistry registry, PriceCalculator prices,
            AppLogger logger, TaxService taxes, String primaryStorage, String secondaryStorage, RowSource rows, Workstation workstation) {
        return new ItemSetEditor(stock, products, registry, prices, taxes, primaryStorage, secondaryStorage, rows, workstation);
    }

    /** The barcode of a product's barcode record: its Code, with its Multiplier where the record has one. */
    public static Barcode mapBarcodeRecord(DataRecord record, Settings settings) throws DataException2 {
        Barcode barcode = new Barcode(record.getString("Code"));
        if (record.hasValue("Multiplier")) {
            barcode.setMultiplier(Amounts.fromNumber(record.getDecimal("Multiplier")));
        }
        return barcode;
    }

    /** The barcode of a record of the product's codes (BarCodeTab), as the product's barcode records are read. */
    public static Barcode toBarcode(DataRecord record, DataContext context) throws DataException2 {
        return mapBarcodeRecord(record, null);
    }

    /** The barcode of the code, or null for a product that names none. */
    public static Barcode findBarcode(String code, Settings settings) {
        return code == null || code.trim().isEmpty() ? null : new Barcode(code);
    }

    /** The code that stands for the type in the product records. */
    public static int toCode(ProductType type) {
        return type.ordinal();
    }

    /** The type of a product record's code; a missing or unknown code is an article. */
    public static ProductType mapItemType(Integer code) {
        if (code == null || code < 0 || code >= ProductType.values().length) {
            return ProductType.ARTICLE;
        }
        return ProductType.values()[code];
    }
}
