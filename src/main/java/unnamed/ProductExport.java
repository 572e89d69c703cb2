package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The products that an export sends to one label scale: the products sold by weight (unit kg) of
 * the database, against what the scale got before (table LabelScaleProduct: the PLU number, name
 * and price sent). A full export sends every product; an update only the new and changed ones,
 * and deletes those no longer sold by weight. New products get their PLU number here.
 */
class ProductExport {

    private final AbstractLabelScale scale;
    private final OperatorSettings store;
    private final ArrayList<StockItem> items = new ArrayList<>();
    private final Set<Integer> usedPlu = new HashSet<>();

    ProductExport(AbstractLabelScale scale, OperatorSettings store) {
        this.scale = scale;
        this.store = store;
    }

    private Connection connection() {
        return scale.environment.connection;
    }

    /** Forgets the PLU numbers and the export flags of the device: the next export sends all anew. */
    void clearExport(int deviceId) throws SQLException {
        try (PreparedStatement st = connection().prepareStatement("DELETE FROM LabelScaleProduct WHERE DeviceId = ?")) {
            st.setInt(1, deviceId);
            st.executeUpdate();
        }
    }

    void prepareExport(int deviceId, OperationType operation) throws SQLException {
        items.clear();
        usedPlu.clear();
        Map<Integer, Object[]> sent = new HashMap<>();
        try (PreparedStatement st = connection().prepareStatement(
                "SELECT ProductId, Plu, Name, Price FROM LabelScaleProduct WHERE DeviceId = ?")) {
            st.setInt(1, deviceId);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    sent.put(rs.getInt(1), new Object[]{rs.getInt(2), rs.getString(3), rs.getBigDecimal(4)});
                    usedPlu.add(rs.getInt(2));
                }
            }
        }
        try (PreparedStatement st = connection().prepareStatement(
                "SELECT ProductId, Code, Name, SalePrice FROM Product WHERE Unit = ? ORDER BY ProductId")) {
            st.setString(1, "kg");
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    int productId = rs.getInt(1);
                    Object[] before = sent.remove(productId);
                    StockItem.Article article = new StockItem.Article(rs.getString(3), Amounts.valueOf(rs.getBigDecimal(4)), "");
                    StockStatus status;
                    if (before == null) {
                        status = StockStatus.st_Add;
                    } else if (operation == OperationType.et_Update || operation == OperationType.et_Exchange) {
                        status = before[1].equals(rs.getString(3)) && ((java.math.BigDecimal) before[2]).compareTo(rs.getBigDecimal(4)) == 0
                                ? StockStatus.st_None : StockStatus.st_Upd;
                    } else {
                        status = StockStatus.st_Upd;
                    }
                    items.add(new StockItem(productId, rs.getString(2), article, status, before == null ? 0 : (Integer) before[0]));
                }
            }
        }
        for (Map.Entry<Integer, Object[]> gone : sent.entrySet()) {
            Object[] before = gone.getValue();
            items.add(new StockItem(gone.getKey(), "", new StockItem.Article((String) before[1], Amounts.ZERO, ""),
                    StockStatus.st_Del, (Integer) before[0]));
        }
    }

    /**
     * Gives each new product its PLU number: the next free one from start to end, or the product
     * number of its weighed barcode (2 and 0, then 4 digits for short codes, 5 for long ones). A
     * product without one is left out of the export.
     */
    void setPluOptions(PluCreationMode mode, PluCodeLength length, int start, int end) throws SQLException {
        int next = start;
        for (java.util.Iterator<StockItem> it = items.iterator(); it.hasNext();) {
            StockItem item = it.next();
            if (item.plu != 0) {
                continue;
            }
            int plu = 0;
            if (mode == PluCreationMode.cm_Auto) {
                while (next <= end && usedPlu.contains(next)) {
                    next++;
                }
                plu = next <= end ? next++ : 0;
            } else {
                plu = barcodePlu(item.value, length == PluCodeLength.sl_Short ? 4 : 5);
            }
            if (plu == 0) {
                it.remove();
            } else {
                usedPlu.add(plu);
                item.plu = plu;
                item.number = plu;
            }
        }
    }

    private int barcodePlu(String productCode, int digits) throws SQLException {
        try (PreparedStatement st = connection().prepareStatement(
                "SELECT Code FROM ProductBarcode WHERE ProductCode = ? AND Code LIKE ? ORDER BY Code")) {
            st.setString(1, productCode);
            st.setString(2, "20%");
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    String code = rs.getString(1);
                    if (code.length() >= 2 + digits && code.substring(2, 2 + digits).matches("\\d+")) {
                        return Integer.parseInt(code.substring(2, 2 + digits));
                    }
                }
            }
        }
        return 0;
    }

    int countItems() {
        return items.size();
    }

    ArrayList<StockItem> getItemsToSend() {
        return items;
    }

    /** Keeps what the scale took: the products sent, without the deleted ones. */
    void finishExport(int deviceId) throws SQLException {
        for (StockItem item : items) {
            if (!item.sent || item.status == StockStatus.st_None) {
                continue;
            }
            try (PreparedStatement st = connection().prepareStatement(
                    "DELETE FROM LabelScaleProduct WHERE DeviceId = ? AND ProductId = ?")) {
                st.setInt(1, deviceId);
                st.setInt(2, item.productId);
                st.executeUpdate();
            }
            if (item.status != StockStatus.st_Del) {
                try (PreparedStatement st = connection().prepareStatement(
                        "INSERT INTO LabelScaleProduct (DeviceId, ProductId, Plu, Name, Price) VALUES (?, ?, ?, ?, ?)")) {
                    st.setInt(1, deviceId);
                    st.setInt(2, item.productId);
                    st.setInt(3, item.plu);
                    st.setString(4, item.article.getName());
                    st.setBigDecimal(5, item.article.getPrice().toBigDecimal());
                    st.executeUpdate();
                }
            }
        }
    }
}
