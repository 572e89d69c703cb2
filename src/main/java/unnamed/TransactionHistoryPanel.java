/*
 * Builds a three-column table of date, kind and number from the Document rows whose ContractorId
 * matches the customer's contractor, ordered by date and then by document id, both descending, and
 * shows it in the scroll pane. On a read failure the error goes to the frame's showError and ready
 * stays false. The table is still shown, holding whatever rows were added.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The transactions of the receipt's customer: the documents saved for the contractor of the
 * customer's card, the newest first. It is ready once they were read.
 */
class TransactionHistoryPanel extends JScrollPane {

    private static final long serialVersionUID = 1L;

    private boolean ready;

    TransactionHistoryPanel(MainAppFrame frame, TransportOrder customer) {
        DefaultTableModel rows = new DefaultTableModel(new Object[] {"Data", "Rodzaj", "Numer"}, 0);
        // When the receipt's customer is not a Contractor, the query runs with contractor id 0.
        int contractor = customer.getCustomer() instanceof Contractor ? ((Contractor) customer.getCustomer()).getId() : 0;
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "SELECT DocDate, Kind, Number FROM Document WHERE ContractorId = ? ORDER BY DocDate DESC, DocId DESC")) {
            st.setInt(1, contractor);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    rows.addRow(new Object[] {rs.getTimestamp(1), rs.getString(2), rs.getString(3)});
                }
            }
            // Set only after every row was read without an error.
            ready = true;
        } catch (SQLException e) {
            frame.showError("", e.getMessage(), e);
        }
        setViewportView(new JTable(rows));
    }

    boolean isReady() {
        return ready;
    }
}
