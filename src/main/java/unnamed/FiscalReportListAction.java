package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Lists the daily reports, the newest first, in the fiscal reports' columns
 * (DocumentViewFactory.getFiscalReportColumns): the report's number and date, and the count, VAT
 * and gross value of the receipts since the report before it. The daily reports are the closes of
 * the day that the cash desk writes (table SafeOperation, kind SHIFT_CLOSE).
 */
class FiscalReportListAction implements ActionListener {

    private static final String REPORTS = "SELECT ROW_NUMBER() OVER (ORDER BY s.OperationId), s.OperationDate, COUNT(DISTINCT d.DocId),"
            + " COALESCE(SUM(ROUND(r.RowValue * p.VatRate / (100 + p.VatRate), 2)), 0), COALESCE(SUM(r.RowValue), 0) FROM"
            + " (SELECT OperationId, OperationDate, LAG(OperationDate) OVER (ORDER BY OperationId) AS Since FROM SafeOperation WHERE Kind = ?) s"
            + " LEFT JOIN Document d ON d.Kind = ? AND d.DocDate <= s.OperationDate AND (s.Since IS NULL OR d.DocDate > s.Since)"
            + " LEFT JOIN DocumentRow r ON r.DocId = d.DocId LEFT JOIN Product p ON p.ProductId = r.ProductId"
            + " GROUP BY s.OperationId, s.OperationDate ORDER BY s.OperationId DESC";

    final ProductListModel owner;

    FiscalReportListAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String[] columns = DocumentViewFactory.getFiscalReportColumns();
        for (int i = 0; i < columns.length; i++) {
            columns[i] = columns[i].split("/")[2];
        }
        DefaultTableModel rows = new DefaultTableModel(columns, 0);
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(REPORTS)) {
            st.setString(1, DocumentKind.SHIFT_CLOSE.name());
            st.setString(2, DocumentKind.RECEIPT.name());
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    rows.addRow(new Object[] {rs.getInt(1), rs.getTimestamp(2), rs.getInt(3), rs.getBigDecimal(4), rs.getBigDecimal(5)});
                }
            }
        } catch (SQLException ex) {
            owner.dialogs.showError("", ex.getMessage(), ex);
            return;
        }
        owner.frame.showPanel(new JScrollPane(new JTable(rows)), false);
    }
}
