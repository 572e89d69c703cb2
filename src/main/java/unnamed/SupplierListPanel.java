/*
 * Shows the rows of table Contractor in a single-selection table with accept and cancel buttons.
 * buildContent must run before close: it fills the table and the contractors list in the same
 * order and keeps the host that close later shuts. Accepting passes the selected contractor to the
 * set method of the supplier object given to the constructor, so the caller sees the choice on its
 * own object. Cancelling, or accepting with no row selected, leaves that object untouched.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * The list of the contractors of table Contractor that a document's supplier is chosen from: the
 * accepted row takes the place of the supplier that the list was opened with.
 */
class SupplierListPanel extends DialogBase {

    /**
     * Receives the chosen contractor through set; its id also picks the row that starts selected.
     */
    private final Contractor supplier;
    private final String title;
    private final ListSorter sorter;
    /**
     * Holds one entry per table row in the same order, so a selected row index picks its
     * contractor.
     */
    private final List<Contractor> contractors = new ArrayList<>();
    final DefaultTableModel model;
    final JTable table;
    private final JPanel content = new JPanel(new BorderLayout());
    /**
     * Stays null until buildContent runs; close then shuts nothing.
     */
    private PanelHost host;

    SupplierListPanel(Contractor supplier, String title, ListSorter sorter) {
        this.supplier = supplier;
        this.title = title;
        this.sorter = sorter;
        model = new DefaultTableModel(new Object[] {
            Translations.getBundle().getString("TVEInternalIssue.Nazwa_skrocona"),
            Translations.getBundle().getString("TVEExternalDelivery.Dostawca"),
            Translations.getBundle().getString("TVEInternalIssue.NIP")}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // Without editable cells, a double click selects a row instead of opening an
                // editor.
                return false;
            }
        };
        table = new JTable(model);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JButton accept = new JButton(Messages2.getBundle().getString("TVEInventory.Akceptuj"));
        accept.addActionListener(e -> close(true));
        JButton cancel = new JButton(Messages2.getBundle().getString("TVEInventory.Anuluj"));
        cancel.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(accept);
        buttons.add(cancel);
        content.add(new JScrollPane(table), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
    }

    /** Reads the contractors into the list; the supplier the list was opened with is selected. */
    @Override
    public void buildContent(PanelHost host) throws DocumentListException {
        this.host = host;
        for (Contractor contractor : readContractors(sorter)) {
            contractors.add(contractor);
            model.addRow(new Object[] {contractor.getShortName(), contractor.getName(), contractor.getNip()});
            // Each match replaces the selection, so with duplicate ids the last matching row stays
            // selected; with no match nothing is selected and accepting changes nothing.
            if (contractor.getId() == supplier.getId()) {
                table.setRowSelectionInterval(contractors.size() - 1, contractors.size() - 1);
            }
        }
        host.setTitle(title);
        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(content, BorderLayout.CENTER);
    }

    /** The contractors of table Contractor in the sorter's order. */
    static List<Contractor> readContractors(ListSorter sorter) throws DocumentListException {
        List<Contractor> read = new ArrayList<>();
        // The sorter's column text is appended to ORDER BY, so it must name a column of
        // Contractor.
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "SELECT ContractorId, Code, Name, TaxId, Comment, PriceLevel, SalesBlocked, TaxStatus, OrderRecipient FROM Contractor ORDER BY " + sorter.column);
             ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                Contractor contractor = new Contractor(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5));
                // A TaxStatus text that is not a constant name throws IllegalArgumentException out
                // of this method, because only SQLException is turned into DocumentListException.
                contractor.setTerms(rs.getInt(6), rs.getBoolean(7), TaxStatus.valueOf(rs.getString(8)));
                contractor.setOrderRecipient(rs.getBoolean(9));
                read.add(contractor);
            }
        } catch (SQLException e) {
            // The driver's message is kept, and the SQLException stays as the cause.
            throw new DocumentListException(e.getLocalizedMessage(), e);
        }
        return read;
    }

    /** Accepted with a selected row, that contractor becomes the supplier. */
    @Override
    public void close(boolean accepted) {
        // The table has no row sorter, so the selected view row is also the index into
        // contractors.
        if (accepted && table.getSelectedRow() >= 0) {
            supplier.set(contractors.get(table.getSelectedRow()));
        }
        if (host != null) {
            host.close();
        }
    }

    @Override
    public Component getFocusComponent() {
        // Focusing the table lets the arrow keys move the selection at once.
        return table;
    }
}
