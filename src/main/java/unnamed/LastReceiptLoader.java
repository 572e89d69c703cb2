package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Gives the sale window the receipt closed last, or else the one saved last, for its preview.
 */
public class LastReceiptLoader {

    /** The lines of the receipt (type 1) saved and activated last: name, quantity, price and value. */
    private static final String NEWEST_SAVED = "SELECT coalesce(p.Name, r.ItemCode), r.Quantity, r.Price, r.RowValue FROM DocumentRow r"
            + " LEFT JOIN Product p ON p.ProductId = r.ProductId"
            + " WHERE r.DocId = (SELECT max(DocId) FROM Document WHERE DocType = 1 AND Status = 1) ORDER BY r.RowNo";

    /**
     * The receipt that the window closed last; forced takes the window's current receipt when it
     * is closed. A window that has closed none shows the receipt saved last. Fails when there is
     * none, or when it cannot be read.
     */
    public LastReceiptData loadLastReceipt(MainAppFrame parent, ReceiptEditor current, boolean forced, ProductListModel source)
            throws CheckedFault {
        ReceiptEditor last = source.lastSnapshot;
        if (forced && current != null && current.isClosed()) {
            last = current;
        }
        if (last != null) {
            return new LastReceiptData(last);
        }
        java.util.List<String[]> rows = new java.util.ArrayList<String[]>();
        Amount total = Amounts.ZERO;
        try (java.sql.Statement select = AppContext.getConnection().createStatement();
                java.sql.ResultSet rs = select.executeQuery(NEWEST_SAVED)) {
            while (rs.next()) {
                Amount value = Amounts.of(rs.getBigDecimal(4));
                rows.add(new String[] {rs.getString(1), Amounts.of(rs.getBigDecimal(2)).format("0.###"),
                    Amounts.of(rs.getBigDecimal(3)).format("0.00"), value.format("0.00")});
                total = total.add(value);
            }
        } catch (java.sql.SQLException e) {
            throw new CheckedFault(e.getMessage(), e);
        }
        if (rows.isEmpty()) {
            throw new CheckedFault(NonFoodMessages.getInstance().getString("TVEReceipt.Brak_informacji_o_ostatnim_paragonie"), null);
        }
        return new LastReceiptData(rows, total.format("0.00"));
    }
}
