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

    /** The barcode entered at the self-checkout, read as the store's barcodes are made. */
    public static Barcode map(String code, pl.com.galnolix.pcpos7.application.main.Settings settings) {
        return new Barcode(code);
    }

    /**
     * The builder of the product search's table over the catalogue: its items, prices, stock,
     * taxes, groups and units, and the settings of the tables.
     */
    public static ProductTable.Builder builder(StockManager items, PriceCalculator prices, StockManager stock, PriceSettings priceSettings,
            TaxService taxes, ProductGroups groups, java.util.List<String> units, java.text.Format unitFormat, ConfigStore2 tableSettings) {
        return new ProductTable.Builder();
    }

    /** The table, with the catalogue's products read into it. */
    public static ProductTable createTable(ProductTable table) throws TableSetupException {
        table.load();
        return table;
    }

    /**
     * The product of a record of table Product (as the item repository gives it by key): its code,
     * name, gross sale price, VAT rate and group, with its barcodes (table ProductBarcode).
     */
    public static ProductData toProduct(DataRecord item, PriceCalculator prices, StockManager stock, PriceSettings settings)
            throws CashierException, DataException2 {
        ProductData product = new ProductData();
        product.setCode(item.getString("Code"));
        product.setName(item.getString("Name"));
        product.setSalePrice(Amounts.fromNumber(item.getDecimal("SalePrice")));
        java.math.BigDecimal rate = item.getDecimal("VatRate");
        product.setVatRate(new Discount2(KeyFactory.getInstance().newKey(), rate.stripTrailingZeros().toPlainString(), rate, "", "", true));
        if (item.hasValue("ProductGroupId")) {
            int groupId = item.getInteger("ProductGroupId");
            try (java.sql.PreparedStatement select = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection()
                    .prepareStatement("SELECT Name FROM ProductGroup WHERE ProductGroupId = ?")) {
                select.setInt(1, groupId);
                try (java.sql.ResultSet rs = select.executeQuery()) {
                    if (rs.next()) {
                        product.setGroup(new ProductGroupRecord(KeyFactory.getInstance().key(groupId), rs.getString(1)));
                    }
                }
            } catch (java.sql.SQLException ex) {
                throw new CashierException(ex.getMessage(), ex);
            }
        }
        // The first entry of the codes is the product's own code.
        DbList codes = stock.getProductInfo(item.getIdentifier("ProductId")).getTable("BarCodeTab");
        for (int i = 1; i < codes.size(); i++) {
            product.codes.add(mapBarcodeRecord((DataRecord) codes.get(i), null));
        }
        return product;
    }

    /**
     * The product groups of the store (table ProductGroup), by id, with their names: all of them,
     * or with a parent those directly below it (ProductGroupTree).
     */
    public static ProductList createProductList(java.sql.Connection store, ItemKey parent) throws java.sql.SQLException {
        ProductList list = new ProductList();
        try (java.sql.PreparedStatement st = store.prepareStatement(parent == null
                ? "SELECT ProductGroupId, Name FROM ProductGroup WHERE NOT IsDeleted ORDER BY ProductGroupId"
                : "SELECT g.ProductGroupId, g.Name FROM ProductGroup g JOIN ProductGroupTree t ON t.ChildGroupId = g.ProductGroupId"
                        + " WHERE NOT g.IsDeleted AND t.ProductGroupId = ? ORDER BY g.ProductGroupId")) {
            if (parent != null) {
                st.setInt(1, parent.getId());
            }
            try (java.sql.ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    list.add(rs.getInt(1), rs.getString(2));
                }
            }
        }
        return list;
    }

    /**
     * The products that the product dialog searches: those of the database's table Product; the
     * catalogue, prices, register, taxes, stock and operator of the sale are not needed to name them.
     */
    static ProductSource createProductSource(java.sql.Connection database, ProductGroups catalog, PriceSettings priceList, CashDesk register,
            TaxService taxes, java.sql.Connection prices, java.sql.Connection stock, java.sql.Connection products, Operator user) {
        return new ProductSource(products);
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
