package unnamed;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The POS database that an import writes its items into: products and their barcodes.
 */
class ImportTarget {

    private final Connection connection;

    private int productCount = 0;

    ImportTarget(String driver, String connectString, String userName) throws DataExchangeException {
        try {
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
            String productCode = data.getString("ProductExtId");
            switch (item.getAction()) {
            case UPDATE:
                BigDecimal price = data.getDecimal("Price1");
                execute("INSERT INTO Product (Code, Name, SalePrice) VALUES (?, ?, ?)"
                        + " ON CONFLICT (Code) DO UPDATE SET Name = EXCLUDED.Name, SalePrice = EXCLUDED.SalePrice",
                        productCode, data.getString("Name").trim(), price == null ? BigDecimal.ZERO : price);
                String barcode = data.getString("DefaultBarcode");
                if (barcode.length() > 0) {
                    saveBarcode(barcode, productCode, BigDecimal.ONE, 1);
                }
                productCount++;
                break;
            case DELETE_ONE_ITEM:
                execute("DELETE FROM ProductBarcode WHERE ProductCode = ?", productCode);
                execute("DELETE FROM Product WHERE Code = ?", productCode);
                productCount++;
                break;
            case PRODUCT_BARCODE_ADD:
                saveBarcode(data.getString("Code"), productCode, data.getDecimal("Multiplier"), data.getInteger("PriceLevel"));
                break;
            case PRODUCT_BARCODE_DELETE:
                execute("DELETE FROM ProductBarcode WHERE Code = ? AND ProductCode = ?", data.getString("Code"), productCode);
                break;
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

    void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void saveBarcode(String code, String productCode, BigDecimal multiplier, int priceLevel) throws SQLException {
        execute("INSERT INTO ProductBarcode (Code, ProductCode, Multiplier, PriceLevel) VALUES (?, ?, ?, ?)"
                + " ON CONFLICT (Code) DO UPDATE SET ProductCode = EXCLUDED.ProductCode, Multiplier = EXCLUDED.Multiplier,"
                + " PriceLevel = EXCLUDED.PriceLevel", code, productCode, multiplier, priceLevel);
    }

    private void execute(String sql, Object... values) throws SQLException {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        }
    }
}
