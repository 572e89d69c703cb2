/*
 * Reads the partial pickups of one closed shift from the PartialPickup table, in order of their
 * operation time, into a four-column table model and totals their values. It then wraps the shift,
 * the rows and the total in a view that the host shows. The query runs once, in create, so the
 * view shows the data as it was when the view was built. Timestamps in the header and in the rows
 * share one dd.MM.yyyy HH:mm:ss format.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Makes the report window of a closed cashier's shift: its number, open and close time, and the
 * partial pickups taken from it with their sum.
 */
class ShiftReportViews {

    private static final SimpleDateFormat TIME = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    static ConfigPanel create(AppContext context, CashierShiftService service, Connection connection, ClosedShift shift,
            ReportSettings settings) throws ShiftReportException {
        DefaultTableModel pickups = new DefaultTableModel(new String[] { text("Nr_systemowy"), text("Wartosc"), text("Data"),
            text("Operator_rozliczajacy") }, 0);
        // Sum of the Total column over all rows, or zero when the shift has no pickups; two
        // pickups of 100.00 and 50.50 give 150.50, shown with toPlainString without an exponent.
        BigDecimal sum = BigDecimal.ZERO;
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT SysNumber, Total, OperationDate, OperatorName FROM PartialPickup WHERE ShiftId = ? ORDER BY OperationDate")) {
            select.setInt(1, shift.key.getId());
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    pickups.addRow(new Object[] { rs.getInt(1), rs.getBigDecimal(2), TIME.format(rs.getTimestamp(3)), rs.getString(4) });
                    sum = sum.add(rs.getBigDecimal(2));
                }
            }
        } catch (SQLException e) {
            // Database errors reach the caller as ShiftReportException, carrying the driver's
            // localized message and the SQLException as its cause.
            throw new ShiftReportException(e.getLocalizedMessage(), e);
        }
        return new ShiftReportView(shift, pickups, sum);
    }

    private static String text(String key) {
        return Messages.getBundle().getString("TVECashierShiftStateDialog." + key);
    }

    /** The report of one closed shift. */
    static final class ShiftReportView extends DialogBase {

        final ClosedShift shift;
        final DefaultTableModel pickups;
        final BigDecimal sum;
        private PanelHost host;

        ShiftReportView(ClosedShift shift, DefaultTableModel pickups, BigDecimal sum) {
            this.shift = shift;
            this.pickups = pickups;
            this.sum = sum;
        }

        @Override
        public void buildContent(PanelHost host) {
            this.host = host;
            host.setTitle(text("Lista_rozliczonych_zmian") + ": " + shift.sysNumber);
            // Two columns of label and value pairs, filled in row order: number, open time, close
            // time and pickup sum.
            JPanel header = new JPanel(new GridLayout(0, 2, 5, 5));
            header.add(new JLabel(text("Nr_systemowy")));
            header.add(new JLabel(String.valueOf(shift.sysNumber)));
            header.add(new JLabel(text("Czas_otwarcia")));
            header.add(new JLabel(TIME.format(shift.start)));
            header.add(new JLabel(text("Czas_zamkniecia")));
            header.add(new JLabel(TIME.format(shift.stop)));
            header.add(new JLabel(text("Wartosc")));
            header.add(new JLabel(sum.toPlainString()));
            host.getContentPanel().add(header, BorderLayout.NORTH);
            host.getContentPanel().add(new JScrollPane(new JTable(pickups)), BorderLayout.CENTER);
        }

        @Override
        public void close(boolean accepted) {
            // Closes only after buildContent has given it a host; before that it does nothing.
            if (host != null)
                host.close();
        }
    }
}
