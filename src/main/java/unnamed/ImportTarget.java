/*
 * Opens one JDBC connection when built and sends every statement through it until close. apply
 * turns each import item into inserts, updates and deletes on Product, ProductBarcode and
 * Contractor, counting product writes as it goes. readUnsentReceipts and markSent work as a pair:
 * markSent writes the pcm72 export marker that makes later reads skip that receipt. Outside close,
 * SQL failures leave as DataExchangeException carrying the original message and cause.
 */
package unnamed;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The POS database that an import writes its items into: products and their barcodes, customers; the
 * PC-Market exchange also takes the receipts to send from it.
 */
class ImportTarget {

    /**
     * Owned by this object and closed only by close.
     */
    private final Connection connection;

    /**
     * Counts UPDATE and DELETE_ONE_ITEM product items since construction; barcode-only and
     * customer items are not counted.
     */
    private int productCount = 0;

    ImportTarget(String driver, String connectString, String userName) throws DataExchangeException {
        try {
            // Driver loading and connection failures both become DataExchangeException.
            connection = JdbcDatabase.connect(driver, connectString, userName);
        } catch (ClassNotFoundException | SQLException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    /**
     * Writes one item: a product updated or deleted, or one of its barcodes added or deleted.
     */
    void apply(ImportItem item) throws DataExchangeException {
        DataRecord data = item.getData();
        try {
            // Customer items take their own path and return early, so the productCode below is
            // read only for product items.
            if (item.getRecordType() == ImportItemType.CUSTOMER) {
                saveCustomer(data, item.getAction());
                return;
            }
            String productCode = data.getString("ProductExtId");
            switch (item.getAction()) {
            case UPDATE:
                BigDecimal price = data.getDecimal("Price1");
                // the product's type, where the record carries one (ProductType's code); kept otherwise
                Integer type = data.hasValue("Type") ? data.getInteger("Type") : null;
                // An upsert on Code: a new product gets type 0 when the record has none, while an
                // existing one keeps its stored ProductType; type is bound twice because each
                // COALESCE has its own placeholder. A missing Price1 is written as zero.
                execute("INSERT INTO Product (Code, Name, SalePrice, ProductType) VALUES (?, ?, ?, COALESCE(CAST(? AS integer), 0))"
                        + " ON CONFLICT (Code) DO UPDATE SET Name = EXCLUDED.Name, SalePrice = EXCLUDED.SalePrice,"
                        + " ProductType = COALESCE(CAST(? AS integer), Product.ProductType)",
                        productCode, data.getString("Name").trim(), price == null ? BigDecimal.ZERO : price, type, type);
                // An empty DefaultBarcode adds nothing; otherwise the barcode is saved with
                // multiplier 1 and price level 1, moving it to this product if another owned it.
                String barcode = data.getString("DefaultBarcode");
                if (barcode.length() > 0) {
                    saveBarcode(barcode, productCode, BigDecimal.ONE, 1);
                }
                productCount++;
                break;
            case DELETE_ONE_ITEM:
                // Barcodes go first and stay deleted even when deleteUnlessNamed keeps the product
                // because other rows still name it.
                execute("DELETE FROM ProductBarcode WHERE ProductCode = ?", productCode);
                deleteUnlessNamed("DELETE FROM Product WHERE Code = ?", productCode);
                // Counted whether or not the product row was actually removed.
                productCount++;
                break;
            case PRODUCT_BARCODE_ADD:
                // Multiplier and PriceLevel come from the record here, unlike the fixed 1 and 1
                // used for DefaultBarcode.
                saveBarcode(data.getString("Code"), productCode, data.getDecimal("Multiplier"), data.getInteger("PriceLevel"));
                break;
            case PRODUCT_BARCODE_DELETE:
                // Removes the barcode only while it still belongs to this product; a code owned by
                // another product is left alone.
                execute("DELETE FROM ProductBarcode WHERE Code = ? AND ProductCode = ?", data.getString("Code"), productCode);
                break;
            // NONE, and any other action, writes nothing for a product item.
            default:
                break;
            }
        } catch (SQLException | DataException2 e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    /**
     * How many products were written or deleted since the connection opened.
     */
    int getProductCount() {
        return productCount;
    }

    /**
     * The active receipts (type 1, status 1) not sent yet, oldest first, each with ReceiptId,
     * Number, DocDate, Value and its Rows (RowNo, TowId: the product's code when it is a number,
     * Quantity, Price, RowValue). With onlyWithCustomer only those issued to a customer.
     */
    List<StructValue> readUnsentReceipts(boolean onlyWithCustomer) throws DataExchangeException {
        List<StructValue> receipts = new ArrayList<StructValue>();
        // The NOT EXISTS filter drops receipts that already carry the export/pcm72 value written
        // by markSent.
        try (PreparedStatement header = connection.prepareStatement("SELECT DocId, Number, DocDate FROM Document d WHERE DocType = 1 AND Status = 1"
                + (onlyWithCustomer ? " AND ContractorId IS NOT NULL" : "")
                + " AND NOT EXISTS (SELECT 1 FROM DocumentValue v WHERE v.DocId = d.DocId AND v.Kind = 'export' AND v.Name = 'pcm72') ORDER BY DocId");
             PreparedStatement lines = connection.prepareStatement("SELECT r.RowNo, p.Code, r.Quantity, r.Price, r.RowValue FROM DocumentRow r"
                + " LEFT JOIN Product p ON p.ProductId = r.ProductId WHERE r.DocId = ? ORDER BY r.RowNo");
             ResultSet result = header.executeQuery()) {
            while (result.next()) {
                StructValue receipt = new StructValue();
                receipt.setInteger("ReceiptId", result.getInt("DocId"));
                receipt.setString("Number", result.getString("Number"));
                receipt.setDate("DocDate", result.getTimestamp("DocDate"));
                TypedList rows = new TypedList(DbType.STRUCT);
                BigDecimal value = BigDecimal.ZERO;
                // The one rows statement is reused for every receipt, with only its DocId
                // parameter rebound.
                lines.setInt(1, result.getInt("DocId"));
                try (ResultSet line = lines.executeQuery()) {
                    while (line.next()) {
                        StructValue row = new StructValue();
                        row.setInteger("RowNo", line.getInt("RowNo"));
                        String code = line.getString("Code");
                        // Only codes of one to nine digits are converted, so the value always fits
                        // an int: "123" gives 123, while "A12", a ten-digit code or a row with no
                        // matching product gives null.
                        row.setInteger("TowId", code != null && code.matches("[0-9]{1,9}") ? Integer.valueOf(code) : null);
                        row.setDecimal("Quantity", line.getBigDecimal("Quantity"));
                        row.setDecimal("Price", line.getBigDecimal("Price"));
                        row.setDecimal("RowValue", line.getBigDecimal("RowValue"));
                        // Value is the sum of the row values, e.g. rows of 2.50 and 4.00 give
                        // 6.50; a receipt without rows gets zero.
                        value = value.add(line.getBigDecimal("RowValue"));
                        rows.add(row);
                    }
                }
                receipt.setDecimal("Value", value);
                receipt.setTable("Rows", rows);
                receipts.add(receipt);
            }
        } catch (SQLException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
        return receipts;
    }

    /**
     * Marks the receipt sent to PC-Market.
     */
    void markSent(int receiptId) throws DataExchangeException {
        try {
            // ON CONFLICT DO NOTHING means a second call for the same receipt leaves the first
            // timestamp in place.
            execute("INSERT INTO DocumentValue (DocId, Kind, Name, Value) VALUES (?, 'export', 'pcm72', CAST(current_timestamp AS varchar))"
                    + " ON CONFLICT (DocId, Kind, Name) DO NOTHING", receiptId);
        } catch (SQLException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    void close() {
        try {
            // A close failure is only printed, never thrown to the caller.
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a customer updated or deleted.
     */
    private void saveCustomer(DataRecord data, ImportAction action) throws SQLException, DataException2 {
        // Any action other than DELETE_ONE_ITEM, NONE included, upserts the customer by Code,
        // replacing its Name and TaxId.
        if (action == ImportAction.DELETE_ONE_ITEM) {
            deleteUnlessNamed("DELETE FROM Contractor WHERE Code = ?", data.getString("CustomerExtId"));
        } else {
            execute("INSERT INTO Contractor (Code, Name, TaxId) VALUES (?, ?, ?)"
                    + " ON CONFLICT (Code) DO UPDATE SET Name = EXCLUDED.Name, TaxId = EXCLUDED.TaxId",
                    data.getString("CustomerExtId"), data.getString("Name").trim(), data.getString("TaxId").trim());
        }
    }

    /**
     * Deletes a product or customer; one that documents, stock or prices still name stays (a
     * product without its barcodes).
     */
    private void deleteUnlessNamed(String sql, String code) throws SQLException {
        try {
            execute(sql, code);
        } catch (SQLException e) {
            // 23503: a foreign key names the row
            if (!"23503".equals(e.getSQLState())) {
                // Any other failure is rethrown unchanged.
                throw e;
            }
        }
    }

    private void saveBarcode(String code, String productCode, BigDecimal multiplier, int priceLevel) throws SQLException {
        // Upserts on Code, so an existing barcode is moved to the given product with the new
        // multiplier and price level.
        execute("INSERT INTO ProductBarcode (Code, ProductCode, Multiplier, PriceLevel) VALUES (?, ?, ?, ?)"
                + " ON CONFLICT (Code) DO UPDATE SET ProductCode = EXCLUDED.ProductCode, Multiplier = EXCLUDED.Multiplier,"
                + " PriceLevel = EXCLUDED.PriceLevel", code, productCode, multiplier, priceLevel);
    }

    private void execute(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // Values bind in order to placeholders 1 to n, so the arguments must match the ?
                // marks one for one.
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
    }
}
