package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Prices the rows of an edited document: each row takes its product's price of a price level.
 */
class PriceLoader {

    private final DeliveryVisualEditor editor;

    PriceLoader(DeliveryVisualEditor editor) {
        this.editor = editor;
    }

    /** Prices the rows at the price level of the contractor on the day (prices do not change by day here). */
    void loadPrices(int contractorId, CalendarDate day) throws DocumentListException {
        try (PreparedStatement select = AppContext.getConnection().prepareStatement(
                "SELECT PriceLevel FROM Contractor WHERE ContractorId = ?")) {
            select.setInt(1, contractorId);
            try (ResultSet rs = select.executeQuery()) {
                if (rs.next()) {
                    applyLevel(rs.getInt(1));
                }
            }
        } catch (SQLException e) {
            throw new DocumentListException(e.getLocalizedMessage(), e);
        }
    }

    /** Prices the rows with a product at the level. */
    void applyLevel(int level) throws DocumentListException {
        try {
            for (DocumentRow row : editor.getDocument().getItems()) {
                Product product = Product.findById(AppContext.getConnection(), row.getProductRef().getKey().getId());
                if (product != null) {
                    row.setPrice(product.getLevelPrice(level));
                }
            }
        } catch (SQLException e) {
            throw new DocumentListException(e.getLocalizedMessage(), e);
        }
        editor.tableModel.reload();
    }
}
