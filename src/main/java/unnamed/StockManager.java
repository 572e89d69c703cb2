package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.Pos72DocumentType;

/**
 * The products and their stock as the sale reads them: products by barcode and key, and the
 * quantities that the open receipts lock on the stock (table Stock), as the stock mode
 * (Application/StockMode: NO, YES, INFO) says.
 */
public class StockManager {

    /** Quantities locked by the lines of open receipts, by product. */
    private final Map<ItemKey, Amount> locked = new HashMap<>();

    public StockMode getMode() {
        try {
            return StockMode.valueOf(AppContext.getConfiguration().readParamAsStringWithDefault("Application", "StockMode", StockMode.NO.name()));
        } catch (IllegalArgumentException ex) {
            return StockMode.NO;
        }
    }

    private static Connection connection() {
        return AppContext.getConnection();
    }

    /** The keys of the products of the database. */
    public java.util.HashSet<ItemKey> getProductKeys() throws java.sql.SQLException {
        java.util.HashSet<ItemKey> keys = new java.util.HashSet<>();
        try (java.sql.Statement select = connection().createStatement();
                java.sql.ResultSet rs = select.executeQuery("SELECT ProductId FROM Product")) {
            while (rs.next()) {
                keys.add(KeyFactory.getInstance().key(rs.getInt(1)));
            }
        }
        return keys;
    }

    public Connection getConnection() {
        return connection();
    }

    /** The record of the product: ProductId, Code, Name, Unit, VatRate, SalePrice and PurchasePrice. */
    public StructValue getProduct(ItemKey productId) throws DataException2 {
        try (PreparedStatement select = connection().prepareStatement(
                "SELECT Code, Name, Unit, VatRate, SalePrice, PurchasePrice FROM Product WHERE ProductId = ?")) {
            select.setInt(1, productId.getId());
            try (ResultSet rs = select.executeQuery()) {
                if (!rs.next()) {
                    throw new DataException2("Brak towaru " + productId);
                }
                StructValue product = new StructValue();
                product.setIdentifier("ProductId", productId);
                product.setString("Code", rs.getString(1));
                product.setString("Name", rs.getString(2));
                product.setString("Unit", rs.getString(3));
                product.setDecimal("VatRate", rs.getBigDecimal(4));
                product.setDecimal("SalePrice", rs.getBigDecimal(5));
                product.setDecimal("PurchasePrice", rs.getBigDecimal(6));
                return product;
            }
        } catch (SQLException e) {
            throw new DataException2(e.getLocalizedMessage(), e);
        }
    }

    /**
     * The key of the product whose code is the id that another database gives it (ReceiptImport:
     * a line's ProductExtId), or an empty key when there is none.
     */
    public ItemKey findByCode(String code) throws DataException2 {
        try (PreparedStatement select = connection().prepareStatement("SELECT ProductId FROM Product WHERE Code = ?")) {
            select.setString(1, code);
            try (ResultSet rs = select.executeQuery()) {
                return rs.next() ? KeyFactory.getInstance().key(rs.getInt(1)) : KeyFactory.getInstance().newKey();
            }
        } catch (SQLException e) {
            throw new DataException2(e.getLocalizedMessage(), e);
        }
    }

    /**
     * The keys of the products that the code is the code or a barcode of, from the program's
     * product buffer.
     */
    public ItemKey[] findByBarcode(String code) throws ProductNotFoundException, CashierException {
        try {
            return AppContext.getCore().getProducts().findByBarcode(code);
        } catch (ProductException ex) {
            throw new ProductNotFoundException(Messages2.getBundle().getString("TReceiptItemEditor.Brak_towaru_o_podanym_kodzie") + " " + code);
        }
    }

    /**
     * The products as the product buffer reads them: each with its code as its index and default
     * barcode, its barcodes (the code, then those of table ProductBarcode), its sale price at each
     * price level, its stock, and the keys of the VAT rate of its rate and of its unit (an empty key
     * where the dictionary has none).
     */
    public ResultCursor readProducts() throws CashierException {
        KeyMatcher keys = KeyFactory.getInstance();
        Map<String, List<StructValue>> barcodes = new HashMap<>();
        ArrayList<DataRecord> products = new ArrayList<>();
        try (java.sql.Statement select = connection().createStatement()) {
            try (ResultSet rs = select.executeQuery("SELECT ProductCode, Code, Multiplier, PriceLevel FROM ProductBarcode ORDER BY Code")) {
                while (rs.next()) {
                    StructValue barcode = new StructValue();
                    barcode.setString("Code", rs.getString(2));
                    barcode.setDecimal("Multiplier", rs.getBigDecimal(3));
                    barcode.setInteger("PriceLevel", rs.getInt(4));
                    barcodes.computeIfAbsent(rs.getString(1), code -> new ArrayList<>()).add(barcode);
                }
            }
            try (ResultSet rs = select.executeQuery("SELECT p.ProductId, p.Code, p.Name, p.SalePrice, p.PurchasePrice, p.ProductType, "
                    + "v.VatRateId, u.UnitNameId, p.ProductGroupId, COALESCE(s.Quantity, 0) FROM Product p "
                    + "LEFT JOIN (SELECT Rate, MIN(VatRateId) AS VatRateId FROM VatRate WHERE NOT IsDeleted GROUP BY Rate) v ON v.Rate = p.VatRate "
                    + "LEFT JOIN UnitName u ON u.Name = p.Unit AND NOT u.IsDeleted LEFT JOIN Stock s ON s.ProductId = p.ProductId ORDER BY p.ProductId")) {
                while (rs.next()) {
                    StructValue product = new StructValue();
                    String code = rs.getString(2);
                    product.setIdentifier("ProductId", keys.key(rs.getInt(1)));
                    product.setInteger("PriceModifyLevel", 0);
                    product.setString("Name", rs.getString(3));
                    product.setString("indeks", code);
                    for (String price : new String[] { "Price1Brutto", "Price2Brutto", "Price3Brutto", "Price4Brutto" }) {
                        product.setDecimal(price, rs.getBigDecimal(4));
                    }
                    product.setDecimal("pricepurchasenetto", rs.getBigDecimal(5));
                    product.setInteger("Type", rs.getInt(6));
                    String[] references = { "VatRateId", "UnitNameId", "ProductGroupId" };
                    for (int i = 0; i < references.length; i++) {
                        int id = rs.getInt(7 + i);
                        product.setIdentifier(references[i], rs.wasNull() ? keys.newKey() : keys.key(id));
                    }
                    product.setIdentifier("CatGroupId", keys.newKey());
                    product.setIdentifier("PackageId", keys.newKey());
                    product.setInteger("IsSeparateFiscalPrinter", 0);
                    StructValue own = new StructValue();
                    own.setString("Code", code);
                    TypedList codes = new TypedList(DbType.STRUCT);
                    codes.add(own);
                    for (StructValue barcode : barcodes.getOrDefault(code, List.of())) {
                        codes.add(barcode);
                    }
                    product.setTable("Barcodes", codes);
                    product.setString("DefaultBarcode", code);
                    product.setTable("Categories", new TypedList(DbType.STRUCT));
                    product.setDecimal("Quantity", rs.getBigDecimal(10));
                    product.setBoolean("IsDeleted", false);
                    products.add(product);
                }
            }
        } catch (SQLException ex) {
            throw new CashierException(ex.getMessage(), ex);
        }
        return new StructListIterator(products);
    }

    public ItemKey[] findKeys(String code) throws ProductNotFoundException, CashierException {
        return findByBarcode(code);
    }

    /** The key of the product that the slot holds. */
    public ItemKey findByRef(ProductRef ref) {
        return ref.getKey();
    }

    public ProductInfo loadProduct(ItemKey key) throws CashierException, ProductNotFoundException {
        try {
            Product product = Product.findById(connection(), key.getId());
            if (product == null) {
                throw new ProductNotFoundException(key.toString());
            }
            return product;
        } catch (SQLException ex) {
            throw new CashierException(ex.getMessage(), ex);
        }
    }

    /** The keys of the products of the group (Product.ProductGroupId), by code; none when the database fails, which is logged. */
    public ItemKey[] getLinkedKeys(int groupId) {
        List<ItemKey> keys = new ArrayList<>();
        try (PreparedStatement select = connection().prepareStatement("SELECT ProductId FROM Product WHERE ProductGroupId = ? ORDER BY Code")) {
            select.setInt(1, groupId);
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    keys.add(KeyFactory.getInstance().key(rs.getInt(1)));
                }
            }
        } catch (SQLException ex) {
            AppContext.getLogger().log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
        }
        return keys.toArray(new ItemKey[0]);
    }

    public DataRecord getItem(ItemKey key) throws CashierException {
        return loadRecord(key);
    }

    /** The product's record: its fields under their column names. */
    public DataRecord loadRecord(ItemKey key) throws CashierException {
        try (PreparedStatement select = connection().prepareStatement("SELECT * FROM Product WHERE ProductId = ?")) {
            select.setInt(1, key.getId());
            try (ResultSet rs = select.executeQuery()) {
                if (!rs.next()) {
                    throw new CashierException(key.toString());
                }
                StructValue record = new StructValue();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    String name = rs.getMetaData().getColumnLabel(i);
                    Object value = rs.getObject(i);
                    if (value instanceof java.math.BigDecimal) {
                        record.setDecimal(name, (java.math.BigDecimal) value);
                    } else if (value instanceof Boolean) {
                        record.setBoolean(name, (Boolean) value);
                    } else if (value instanceof Integer) {
                        record.setInteger(name, (Integer) value);
                    } else if (value != null) {
                        record.setString(name, value.toString());
                    }
                }
                record.setIdentifier("ProductId", key);
                return record;
            }
        } catch (SQLException ex) {
            throw new CashierException(ex.getMessage(), ex);
        }
    }

    /**
     * The product's record with its codes (BarCodeTab): its own code, then its barcodes (table
     * ProductBarcode) with their multipliers.
     */
    public DataRecord getProductInfo(ItemKey key) throws CashierException {
        StructValue record = (StructValue) loadRecord(key);
        TypedList codes = new TypedList(DbType.STRUCT);
        StructValue own = new StructValue();
        own.setString("Code", record.getString("Code"));
        codes.add(own);
        try (PreparedStatement select = connection().prepareStatement("SELECT Code, Multiplier FROM ProductBarcode WHERE ProductCode = ? ORDER BY Code")) {
            select.setString(1, record.getString("Code"));
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    StructValue barcode = new StructValue();
                    barcode.setString("Code", rs.getString(1));
                    barcode.setDecimal("Multiplier", rs.getBigDecimal(2));
                    codes.add(barcode);
                }
            }
        } catch (SQLException ex) {
            throw new CashierException(ex.getMessage(), ex);
        }
        record.setTable("BarCodeTab", codes);
        return record;
    }

    /** The code that the product is sold under as a set. */
    public String readProductSet(ItemKey key) throws CashierException, ProductNotFoundException {
        return loadProduct(key).getCode();
    }

    /** The product's lots, from the program's lot manager; none without one. */
    public Lot[] loadLots(ItemKey key) throws CashierException {
        LotManager lots = AppContext2.getInstance().getLotManager();
        return lots == null ? new Lot[0] : lots.getLotsForItem(key, null, true);
    }

    /** The lots whose number is the code, as records of their ProductId and LotId (table ProductLot). */
    public DataRecord[] findLotRecords(String code) throws CashierException {
        List<DataRecord> records = new ArrayList<>();
        try (PreparedStatement select = connection().prepareStatement("SELECT ProductId, LotId FROM ProductLot WHERE Number = ? ORDER BY LotId")) {
            select.setString(1, code);
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    StructValue record = new StructValue();
                    record.setIdentifier("ProductId", KeyFactory.getInstance().key(rs.getInt(1)));
                    record.setIdentifier("LotId", KeyFactory.getInstance().key(rs.getInt(2)));
                    records.add(record);
                }
            }
        } catch (SQLException ex) {
            throw new CashierException(ex.getMessage(), ex);
        }
        return records.toArray(new DataRecord[0]);
    }

    /** The loyalty category of the item. */
    public ItemCategory computeCategory(LoyaltyItem item, boolean multilevel) {
        return new ItemCategory(item.getPrice(), multilevel);
    }

    /** The loyalty category of a set: its own price and its components' together. */
    public ItemCategory computeSetCategory(LoyaltyItem item, ArrayList<LoyaltyItem> components, boolean multilevel) {
        Amount value = item.getPrice();
        for (LoyaltyItem component : components) {
            value = value.add(component.getPrice());
        }
        return new ItemCategory(value, multilevel);
    }

    /** The products with their stock, as an inventory counts them; read when it opens. */
    public StockInventory openInventory() {
        return new StockInventory(this);
    }

    /** The quantity of the product on stock less what open receipts locked. */
    public Amount getAvailable(ItemKey key) throws CashierException {
        Amount stock = Amounts.ZERO;
        try (PreparedStatement select = connection().prepareStatement("SELECT Quantity FROM Stock WHERE ProductId = ?")) {
            select.setInt(1, key.getId());
            try (ResultSet rs = select.executeQuery()) {
                if (rs.next()) {
                    stock = Amounts.of(rs.getBigDecimal(1));
                }
            }
        } catch (SQLException ex) {
            throw new CashierException(ex.getMessage(), ex);
        }
        return stock.subtract(locked.getOrDefault(key, Amounts.ZERO));
    }

    public Amount getQuantity(ItemKey key) throws CashierException {
        return getAvailable(key);
    }

    public Amount getAvailableQuantity(ItemKey key) throws CashierException {
        return getAvailable(key);
    }

    /** The stock holds the quantity of the product besides what open receipts locked. */
    public boolean isAvailable(ItemKey key, Amount quantity) throws CashierException {
        return getAvailable(key).compareTo(quantity) >= 0;
    }

    public boolean hasQuantity(ItemKey key, Amount quantity) throws CashierException {
        return isAvailable(key, quantity);
    }

    /** Locks the quantity for a line; with check, only when that much is available. */
    public boolean lock(ItemKey key, Amount quantity, boolean check) throws CashierException {
        if (check && getAvailable(key).compareTo(quantity) < 0) {
            return false;
        }
        locked.merge(key, quantity, Amount::add);
        return true;
    }

    /** Gives back what a line locked; with check, only what is locked. */
    public boolean unlock(ItemKey key, Amount quantity, boolean check) throws CashierException {
        Amount held = locked.getOrDefault(key, Amounts.ZERO);
        if (check && held.compareTo(quantity) < 0) {
            return false;
        }
        locked.put(key, held.subtract(quantity));
        return true;
    }

    /** The stock of the product of the id (table Stock); zero when it has none. */
    public Amount getQuantity(int productId) throws DocumentException {
        try (PreparedStatement select = connection().prepareStatement("SELECT Quantity FROM Stock WHERE ProductId = ?")) {
            select.setInt(1, productId);
            try (ResultSet rs = select.executeQuery()) {
                return rs.next() ? Amounts.of(rs.getBigDecimal(1)) : Amounts.ZERO;
            }
        } catch (SQLException ex) {
            throw new DocumentException(ex.getMessage(), ex);
        }
    }

    /** Adds the quantity to the product's stock (added) or takes it off; true when the product's stock was changed. */
    public boolean update(int productId, Amount quantity, boolean added) throws DocumentException {
        return change("UPDATE Stock SET Quantity = Quantity + ? WHERE ProductId = ?", productId,
                added ? quantity.toBigDecimal() : quantity.toBigDecimal().negate()) > 0;
    }

    /** Takes the quantity off the product's stock. */
    public void decrease(int productId, Amount quantity) throws DocumentException {
        update(productId, quantity, false);
    }

    /** Adds the quantity to the product's stock; a purchase also sets its purchase price. */
    public void increase(int productId, Amount quantity, boolean purchase, Amount price) throws DocumentException {
        update(productId, quantity, true);
        if (purchase) {
            change("UPDATE Product SET PurchasePrice = ? WHERE ProductId = ?", productId, price.toBigDecimal());
        }
    }

    /** Sets the product's stock to the counted quantity. */
    public void correct(int productId, Amount quantity) throws DocumentException {
        change("UPDATE Stock SET Quantity = ? WHERE ProductId = ?", productId, quantity.toBigDecimal());
    }

    /** Stock rows start at zero: the product's row is made when it has none. */
    private int change(String sql, int productId, java.math.BigDecimal value) throws DocumentException {
        try (PreparedStatement insert = connection().prepareStatement(
                "INSERT INTO Stock (ProductId, Quantity) SELECT ProductId, 0 FROM Product WHERE ProductId = ? ON CONFLICT DO NOTHING");
                PreparedStatement statement = connection().prepareStatement(sql)) {
            insert.setInt(1, productId);
            insert.executeUpdate();
            statement.setBigDecimal(1, value);
            statement.setInt(2, productId);
            return statement.executeUpdate();
        } catch (SQLException ex) {
            throw new DocumentException(ex.getMessage(), ex);
        }
    }

    /** Takes the next number of the document type in the register (table StockDocumentNumber). */
    public int nextNumber(Pos72DocumentType type, int documentId) throws DocumentException {
        int number = currentNumber(type, documentId) + 1;
        setNumber(type, documentId, null, number);
        return number;
    }

    /** The last number taken of the document type in the register; 0 when none is. */
    public int currentNumber(Pos72DocumentType type, int documentId) throws DocumentException {
        try (PreparedStatement select = connection().prepareStatement("SELECT Number FROM StockDocumentNumber WHERE Type = ? AND DocumentId = ?")) {
            select.setInt(1, type.getCode());
            select.setInt(2, documentId);
            try (ResultSet rs = select.executeQuery()) {
                return rs.next() ? rs.getInt(1) : 0;
            }
        } catch (SQLException ex) {
            throw new DocumentException(ex.getMessage(), ex);
        }
    }

    /** Sets the last number taken of the document type in the register. */
    public void setNumber(Pos72DocumentType type, int documentId, CalendarDate date, int number) throws DocumentException {
        try (PreparedStatement upsert = connection().prepareStatement("INSERT INTO StockDocumentNumber (Type, DocumentId, Number) VALUES (?, ?, ?) "
                + "ON CONFLICT (Type, DocumentId) DO UPDATE SET Number = EXCLUDED.Number")) {
            upsert.setInt(1, type.getCode());
            upsert.setInt(2, documentId);
            upsert.setInt(3, number);
            upsert.executeUpdate();
        } catch (SQLException ex) {
            throw new DocumentException(ex.getMessage(), ex);
        }
    }
}
