/*
 * Holds every product with its stock, barcodes and group, read by open from tables Product, Stock,
 * ProductBarcode and ProductGroup, and serves them by index to an inventory. The assortment
 * filter, reached through getQuery, excludes product groups by their index in the group list, and
 * the getters see only products outside the excluded groups. That filtered list is cached in
 * visible and set to null whenever rows or exclusions change, so it is rebuilt on the next read.
 * Before open, and after close, there are no rows.
 */
package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The products with their stock, as an inventory counts them (tables Product, Stock,
 * ProductBarcode), narrowed by the product groups (assortments, table ProductGroup) that its
 * query's filter excludes.
 */
public class StockInventory {

    /** A product as it was read. */
    private static final class Row {
        int id;
        String code;
        String name;
        Amount salePrice;
        Amount purchasePrice;
        Amount quantity;
        /**
         * Null when the product has no group; such a product is never filtered out.
         */
        Integer groupId;
        /**
         * Filled by open's second query, in barcode order.
         */
        List<String> aliases = new ArrayList<String>();
    }

    /** The query of the inventory: its assortment filter. */
    final class Query {

        AssortmentExclusion getAssortmentFilter() {
            return filter;
        }
    }

    /** The product groups of the inventory by index, and those that it leaves out. */
    final class AssortmentExclusion {

        void reset() {
            excluded.clear();
            visible = null;
        }

        AssortmentList getAssortments() {
            // The list reads groups on each call, so it follows a later open instead of holding a
            // copy.
            return new AssortmentList() {
                @Override
                public int size() {
                    return groups.size();
                }

                @Override
                public Object get(int index) throws DatasetException {
                    if (index < 0 || index >= groups.size()) {
                        throw new DatasetException("Brak asortymentu " + index);
                    }
                    return groups.get(index);
                }
            };
        }

        /**
         * The index is a position in groups, in ProductGroupId order; excluding the same group
         * twice leaves the set as it was.
         */
        void exclude(int index) throws RowException {
            if (index < 0 || index >= groups.size()) {
                throw new RowException("Brak asortymentu " + index);
            }
            excluded.add(groups.get(index));
            // Drops the cached filter so the next read leaves this group's products out.
            visible = null;
        }
    }

    private final StockManager stock;
    private final Query query = new Query();
    private final AssortmentExclusion filter = new AssortmentExclusion();
    private final List<Integer> groups = new ArrayList<Integer>();
    private final Set<Integer> excluded = new HashSet<Integer>();
    private List<Row> rows = new ArrayList<Row>();
    /**
     * Null while stale; visibleRows rebuilds it from rows and excluded.
     */
    private List<Row> visible;

    StockInventory(StockManager stock) {
        this.stock = stock;
    }

    /** Reads the products, their barcodes and the product groups. */
    void open() {
        // Products gather in a local list and replace rows only after all three queries succeed,
        // so a database failure keeps the previous rows.
        List<Row> read = new ArrayList<Row>();
        // Lets the barcode query attach each code to its product by ProductId.
        Map<Integer, Row> byId = new HashMap<Integer, Row>();
        groups.clear();
        excluded.clear();
        Connection connection = AppContext.getConnection();
        try {
            try (PreparedStatement select = connection.prepareStatement(
                    "SELECT p.ProductId, p.Code, p.Name, p.SalePrice, p.PurchasePrice, COALESCE(s.Quantity, 0), p.ProductGroupId "
                            + "FROM Product p LEFT JOIN Stock s ON s.ProductId = p.ProductId ORDER BY p.Code");
                    ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    Row row = new Row();
                    row.id = rs.getInt(1);
                    row.code = rs.getString(2);
                    row.name = rs.getString(3);
                    row.salePrice = Amounts.of(rs.getBigDecimal(4));
                    row.purchasePrice = Amounts.of(rs.getBigDecimal(5));
                    // COALESCE gives zero to a product without a Stock row.
                    row.quantity = Amounts.of(rs.getBigDecimal(6));
                    int group = rs.getInt(7);
                    // getInt yields 0 for NULL, so wasNull tells no group from a group with id 0.
                    row.groupId = rs.wasNull() ? null : group;
                    read.add(row);
                    byId.put(row.id, row);
                }
            }
            try (PreparedStatement select = connection.prepareStatement(
                    "SELECT b.Code, p.ProductId FROM ProductBarcode b JOIN Product p ON p.Code = b.ProductCode ORDER BY b.Code");
                    ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    Row row = byId.get(rs.getInt(2));
                    if (row != null) {
                        row.aliases.add(rs.getString(1));
                    }
                }
            }
            // Only groups not marked deleted get an index.
            try (PreparedStatement select = connection.prepareStatement(
                    "SELECT ProductGroupId FROM ProductGroup WHERE NOT IsDeleted ORDER BY ProductGroupId");
                    ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    groups.add(rs.getInt(1));
                }
            }
        } catch (SQLException ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
        rows = read;
        visible = null;
    }

    void close() {
        rows = new ArrayList<Row>();
        visible = null;
    }

    Query getQuery() {
        return query;
    }

    private List<Row> visibleRows() {
        // Example: with groups [3, 5], exclude(1) puts 5 in excluded; products of group 5 drop
        // out, those of group 3 or of no group stay.
        if (visible == null) {
            visible = new ArrayList<Row>();
            for (Row row : rows) {
                if (row.groupId == null || !excluded.contains(row.groupId)) {
                    visible.add(row);
                }
            }
        }
        return visible;
    }

    int getRowCount() {
        return visibleRows().size();
    }

    String getCode(int index) {
        // Indices count visible rows, so they shift after each exclusion or open.
        return visibleRows().get(index).code;
    }

    String[] getAliases(int index) {
        List<String> aliases = visibleRows().get(index).aliases;
        return aliases.toArray(new String[aliases.size()]);
    }

    String getName(int index) {
        return visibleRows().get(index).name;
    }

    /** The sale price, or the purchase price. */
    Amount getPrice(int index, boolean sale) {
        Row row = visibleRows().get(index);
        return sale ? row.salePrice : row.purchasePrice;
    }

    /** The quantity on stock, or what of it the open receipts have not locked. */
    Amount getStock(int index, boolean available) throws CashierException {
        Row row = visibleRows().get(index);
        // Available stock is asked of StockManager at the call, stock less the open receipts'
        // locks; otherwise the quantity read at open is returned.
        return available ? stock.getAvailable(KeyFactory.getInstance().key(row.id)) : row.quantity;
    }

    /** The stock's value at the purchase price. */
    Amount getValue(int index) {
        Row row = visibleRows().get(index);
        // Uses the quantity read at open, not the current stock; 3 units at 4.50 give 13.50.
        return row.quantity.multiply(row.purchasePrice, 2);
    }
}
