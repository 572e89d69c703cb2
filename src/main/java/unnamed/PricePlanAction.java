/*
 * When the action fires, reads the planned price changes from today on straight from the database
 * into a table. It then shows that table in the owner's frame. A database error is shown as an
 * error message instead, and no panel appears.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Lists the price schedule (table PricePlan): the products' prices to come, the nearest first.
 */
class PricePlanAction implements ActionListener {

    final ProductListModel owner;

    PricePlanAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Starts with zero rows and adds one row per result record, so an empty schedule still
        // shows the column headers.
        DefaultTableModel rows = new DefaultTableModel(new Object[] {"Data", "Kod", "Nazwa", "Cena"}, 0);
        // current_date is the database's own date, so today's entries stay listed. The statement
        // and result set are closed by try-with-resources.
        try (Statement st = AppContext.getConnection().createStatement();
                ResultSet rs = st.executeQuery("SELECT pp.PlanDate, p.Code, p.Name, pp.SalePrice FROM PricePlan pp"
                        + " JOIN Product p ON p.ProductId = pp.ProductId WHERE pp.PlanDate >= current_date ORDER BY pp.PlanDate, p.Code")) {
            while (rs.next()) {
                rows.addRow(new Object[] {rs.getTimestamp(1), rs.getString(2), rs.getString(3), rs.getBigDecimal(4)});
            }
        } catch (SQLException ex) {
            owner.dialogs.showError("", ex.getMessage(), ex);
            // Returns so that rows read before the failure are never shown.
            return;
        }
        owner.frame.showPanel(new JScrollPane(new JTable(rows)), false);
    }
}
