package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The orders of one document kind, the newest first; open: only those not realized yet (status
 * 0). The list is read when the panel is made; a database error is shown over the frame.
 */
class OrdersPanel extends DialogBase {

    final DefaultTableModel rows;
    private PanelHost host;

    OrdersPanel(MainAppFrame frame, DocumentKind kind, boolean open) {
        DefaultTableModel read = new DefaultTableModel(new Object[] {"Data", "Numer", "Nazwa"}, 0);
        try {
            read = read(kind, open);
        } catch (SQLException e) {
            frame.showError("", e.getMessage(), e);
        }
        rows = read;
    }

    /** The orders of the kind as the rows of a table: date, number and name. */
    static DefaultTableModel read(DocumentKind kind, boolean open) throws SQLException {
        DefaultTableModel rows = new DefaultTableModel(new Object[] {"Data", "Numer", "Nazwa"}, 0);
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "SELECT DocDate, Number, Name FROM Document WHERE Kind = ? AND (? = false OR Status = 0) ORDER BY DocDate DESC, DocId DESC")) {
            st.setString(1, kind.name());
            st.setBoolean(2, open);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    rows.addRow(new Object[] {rs.getTimestamp(1), rs.getString(2), rs.getString(3)});
                }
            }
        }
        return rows;
    }

    @Override
    public void buildContent(PanelHost host) {
        this.host = host;
        JButton close = new JButton(NonFoodMessages.getInstance().getString("TVEReceipt.Zamknij"));
        close.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        host.getContentPane().add(new JScrollPane(new JTable(rows)), BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    @Override
    public void close(boolean accepted) {
        if (host != null) {
            host.close();
        }
    }
}
