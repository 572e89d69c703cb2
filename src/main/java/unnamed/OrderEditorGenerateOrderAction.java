package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Fills the edited internal or external order with what was sold since the last saved order of its type: a
 * row for each product of the receipts issued since then (since the start of today without such
 * an order), with the quantity sold.
 */
class OrderEditorGenerateOrderAction implements ActionHandler3 {

    final DeliveryVisualEditor owner;

    OrderEditorGenerateOrderAction(DeliveryVisualEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        DocumentView order = owner.getDocument();
        try (PreparedStatement statement = AppContext.getConnection().prepareStatement(
                "SELECT r.ItemCode, SUM(r.Quantity) FROM Document d JOIN DocumentRow r ON r.DocId = d.DocId"
                        + " WHERE d.Kind = ? AND d.DocDate >= COALESCE((SELECT MAX(o.DocDate) FROM Document o WHERE o.DocType = ?"
                        + " AND o.DocId <> ?), current_date) GROUP BY r.ItemCode ORDER BY r.ItemCode")) {
            statement.setString(1, DocumentKind.RECEIPT.name());
            statement.setInt(2, order.getTypeCode());
            statement.setInt(3, order.getKey() == null ? 0 : order.getKey().getId());
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    owner.addItem(rows.getString(1), Amounts.of(rows.getBigDecimal(2)));
                }
            }
            owner.tableModel.reload();
        } catch (Exception e) {
            owner.dialogs.showError(Translations.getBundle().getString("TVEZamowienieZewnetrzne.Generuj_Zamowienie"), e.getLocalizedMessage(), e);
        }
    }
}
