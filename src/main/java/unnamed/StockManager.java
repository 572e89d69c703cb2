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
            return StockMode.valueOf(AppContext.getConfiguration().getString("Application", "StockMode", StockMode.NO.name()));
        } catch (IllegalArgumentException ex) {
            return StockMode.NO;
        }
    }

    StockMode a() {
        return getMode();
    }

    private static Connection connection() {
        return AppContext.getConnection();
    }

    /** The keys of the products that the code is the code or a barcode of. */
    public ItemKey[] findByBarcode(String code) throws ProductNotFoundException, CashierException {
        List<ItemKey> keys = new ArrayList<>();
        try (PreparedStatement select = connection().prepareStatement(
                "SELECT ProductId FROM Product WHERE Code = ? UNION SELECT p.ProductId FROM ProductBarcode b "
                        + "JOIN Product p ON p.Code = b.ProductCode WHERE b.Code = ? ORDER BY 1")) {
            select.setString(1, code);
            select.setString(2, code);
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    keys.add(KeyFactory.getInstance().key(rs.getInt(1)));
                }
            }
        } catch (SQLException ex) {
            throw new CashierException(ex.getMessage(), ex);
        }
        if (keys.isEmpty()) {
            throw new ProductNotFoundException(Messages2.getBundle().getString("TReceiptItemEditor.Brak_towaru_o_podanym_kodzie") + " " + code);
        }
        return keys.toArray(new ItemKey[0]);
    }

    /** Same as findByBarcode, as the product search names it. */
    public ItemKey[] findKeys(String code) throws ProductNotFoundException, CashierException {
        return findByBarcode(code);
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

    /** The product's record, as the catalogue gives it by key. */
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

    Amount a(ItemKey key) throws CashierException {
        return getAvailable(key);
    }

    public Amount getAvailableQuantity(ItemKey key) throws CashierException {
        return getAvailable(key);
    }

    /** The stock holds the quantity of the product besides what open receipts locked. */
    public boolean isAvailable(ItemKey key, Amount quantity) throws CashierException {
        return getAvailable(key).compareTo(quantity) >= 0;
    }

    /** Same as isAvailable. */
    public boolean hasQuantity(ItemKey key, Amount quantity) throws CashierException {
        return isAvailable(key, quantity);
    }

    /** Same as getAvailableQuantity. */
    public Amount getQuantity(ItemKey key) throws CashierException {
        return getAvailable(key);
    }

    /** Locks the quantity for a line; with check, only when that much is available. */
    public boolean lock(ItemKey key, Amount quantity, boolean check) throws CashierException {
        if (check && getAvailable(key).compareTo(quantity) < 0) {
            return false;
        }
        locked.merge(key, quantity, Amount::add);
        return true;
    }

    boolean a(ItemKey key, Amount quantity, boolean check) throws CashierException {
        return lock(key, quantity, check);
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
