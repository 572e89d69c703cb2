/*
 * Looks up a saved receipt by the number taken from the owner's entry line and shows its rows, in
 * row order, as a table in the owner's frame. A database failure or an empty result shows an error
 * instead, and no panel opens.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Finds the saved receipt whose number is typed in the entry line and shows its lines: code,
 * quantity, price and value.
 */
class FindReceiptAction {

    final ProductListModel owner;

    FindReceiptAction(MainWindow owner) {
        // The window passed must be a ProductListModel, or this cast throws ClassCastException.
        this.owner = (ProductListModel) owner;
    }

    void execute(ActionEvent e) {
        String number = owner.inputPanel.takeItem();
        // The model starts with zero rows, so its row count after the query tells whether anything
        // matched.
        DefaultTableModel rows = new DefaultTableModel(new Object[] {"Kod", "Ilość", "Cena", "Wartość"}, 0);
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "SELECT r.ItemCode, r.Quantity, r.Price, r.RowValue FROM DocumentRow r JOIN Document d ON d.DocId = r.DocId"
                        + " WHERE d.Kind = ? AND d.Number = ? ORDER BY r.RowNo")) {
            // Only documents of the receipt kind match, so another document with the same number
            // is not shown.
            st.setString(1, DocumentKind.RECEIPT.name());
            st.setString(2, number);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    rows.addRow(new Object[] {rs.getString(1), rs.getBigDecimal(2), rs.getBigDecimal(3), rs.getBigDecimal(4)});
                }
            }
        } catch (SQLException ex) {
            owner.dialogs.showError("", ex.getMessage(), ex);
            return;
        }
        // This also covers a receipt that has no lines.
        if (rows.getRowCount() == 0) {
            owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Brak_paragonu") + ": " + number);
            return;
        }
        owner.frame.showPanel(new JScrollPane(new JTable(rows)), false);
    }
}
