/*
 * Shows the database's products in a single-selection table and sells the one picked. A
 * ColumnsConfig sets the table's columns, widths, alignment, font and row height. reload fills
 * products from table Product. refresh copies into shown the rows that pass both the fast filter
 * and the ListListener filter, and the Rows model reads only shown. The table changes only when
 * refresh runs after reload, sort or setFilter. Enter on the table or in the fast filter, or a
 * double click, sends the row's index code to the input panel and switches to the receipt tab.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The product list of the sale window: the products of the database in the columns that
 * ProductListColumnsConfig lays out (UiNonFood/ColumnsSale), narrowed by the fast filter typed over
 * it (in the column searched by) and by the search page's text in its columns; Enter or a double
 * click puts the product picked on the receipt.
 */
class ProductListPanel extends JPanel implements ColumnSource {

    private static final long serialVersionUID = 1L;

    /** The columns that the products of the database give, by their codes. */
    static final String[] AVAILABLE = {"Name", "Indeks", "Barcode", "Price1", "VatRateName", "UnitName"};

    final ColumnsConfig config;
    private final ProductListModel model;
    /**
     * Column definitions built once in the constructor; their labels are AVAILABLE codes that
     * value() looks up, and their titles are the header texts.
     */
    private final ColumnDef[] columns;
    /** Each product: its id, then its values in the order of AVAILABLE. */
    private final List<Object[]> products = new ArrayList<>();
    /**
     * The products passing both filters, in products' order; table row i is shown.get(i), so
     * selection indexes always point into this list.
     */
    private final List<Object[]> shown = new ArrayList<>();
    private final Rows rows = new Rows();
    private final JTable table = new JTable(rows);
    private final JTextField fastFilter = new JTextField(20);
    /**
     * Starts with empty text, so matches() passes every product until setFilter installs another
     * filter.
     */
    private ListListener filter = new ListListener("", new String[0]);

    ProductListPanel(ProductListModel model) {
        super(new BorderLayout());
        this.model = model;
        config = new ProductListColumnsConfig(AppContext.getConfigStore(), AppContext.getLogger(), "Sale", false, false);
        config.loadColumns(AVAILABLE, false);
        columns = config.buildColumns();
        // The JTable was built from rows during field initialisation, while columns was still null
        // and getColumnCount answered 0; this event makes the table create its columns, so
        // getColumn(i) below exists.
        rows.fireTableStructureChanged();
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setRowHeight(config.getTableRowHeight());
        table.setFont(config.getCellFont());
        for (int i = 0; i < columns.length; i++) {
            // The configured width is raised to the minimum: a width of 40 with a minimum of 60
            // becomes 60.
            table.getColumnModel().getColumn(i).setPreferredWidth(Math.max(config.getColumnWidth(i), config.getMinColumnWidth()));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment(config.getColumnAlign(i));
            table.getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        // Bound in the component's own ancestor map, this Enter binding takes precedence over the
        // look and feel's Enter action, which would move the selection.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "sell");
        table.getActionMap().put("sell", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                sellSelected();
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    sellSelected();
                }
            }
        });
        // Every insert or removal in the fast filter refilters at once, so the list follows each
        // key typed.
        fastFilter.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                refresh();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                refresh();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                refresh();
            }
        });
        // refresh selects row 0 whenever something matches, so typing part of a name and pressing
        // Enter sells the first match.
        fastFilter.addActionListener(e -> sellSelected());
        add(fastFilter, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /** Reads the products of the database again; before the program opens its database the list is empty. */
    void reload() {
        // Cleared before the connection check, so without a database the list ends up empty rather
        // than stale.
        products.clear();
        if (AppContext.getConnection() == null) {
            return;
        }
        try (PreparedStatement select = AppContext.getConnection().prepareStatement(
                "SELECT p.ProductId, p.Name, p.Code, (SELECT min(b.Code) FROM ProductBarcode b WHERE b.ProductCode = p.Code), "
                        + "p.SalePrice, p.VatRate, p.Unit FROM Product p ORDER BY p.Name");
             ResultSet rs = select.executeQuery()) {
            while (rs.next()) {
                // The array follows AVAILABLE after the id: Name, Code as Indeks, the smallest
                // barcode (or "" when there is none), the price as "0.00", the VAT rate as "0.##"
                // and the unit.
                products.add(new Object[] {rs.getInt(1), rs.getString(2), rs.getString(3), rs.getString(4) == null ? "" : rs.getString(4),
                    Amounts.of(rs.getBigDecimal(5)).format("0.00"), Amounts.of(rs.getBigDecimal(6)).format("0.##"), rs.getString(7)});
            }
        } catch (SQLException ex) {
            // A failure is only logged; the rows read before it stay in products.
            AppContext.getLogger().log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /** Shows the products that both filters let through. */
    void refresh() {
        shown.clear();
        String fast = fastFilter.getText().trim().toLowerCase();
        // -1 means there are no columns, and the fast filter is then skipped.
        int searchBy = columns.length == 0 ? -1 : config.getSearchByIndex();
        for (Object[] product : products) {
            // The comparison is case-insensitive. With fast "mil" and search by Name, "Milk"
            // passes, because "milk" contains "mil".
            if ((fast.isEmpty() || searchBy < 0 || value(product, columns[searchBy].getLabel()).toLowerCase().contains(fast)) && matches(product)) {
                shown.add(product);
            }
        }
        rows.fireTableDataChanged();
        if (!shown.isEmpty()) {
            // Picks the first match, so Enter and sellSelected work without a click.
            table.setRowSelectionInterval(0, 0);
        }
    }

    /** The search page's text in one of its columns. */
    private boolean matches(Object[] product) {
        // Unlike the fast filter, this text is not trimmed, so surrounding spaces take part in the
        // match.
        String text = filter.getText().toLowerCase();
        if (text.isEmpty()) {
            return true;
        }
        // One column holding the text is enough. A column that is not in AVAILABLE yields "",
        // which never contains non-empty text.
        for (String column : filter.getColumns()) {
            if (value(product, column).toLowerCase().contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String value(Object[] product, String column) {
        for (int i = 0; i < AVAILABLE.length; i++) {
            if (AVAILABLE[i].equalsIgnoreCase(column)) {
                // The offset of 1 skips the id at index 0: "barcode" matches AVAILABLE[2], which
                // is product[3].
                return String.valueOf(product[i + 1]);
            }
        }
        return "";
    }

    /** Both filters off. */
    void clear() {
        filter = new ListListener("", new String[0]);
        // Clearing the field refreshes through the document listener only when it held text;
        // otherwise the new empty filter takes effect at the next refresh.
        fastFilter.setText("");
    }

    /** Orders the products by the column searched by. */
    void sort() {
        if (columns.length > 0) {
            String column = columns[config.getSearchByIndex()].getLabel();
            // Sorts products, not shown, so the table reflects the new order only after refresh.
            products.sort(Comparator.comparing(product -> value(product, column).toLowerCase()));
        }
    }

    ListListener getFilter() {
        return filter;
    }

    void setFilter(ListListener filter) {
        this.filter = filter;
    }

    /** The fast filter takes the keys typed. */
    Component getFocusComponent() {
        return fastFilter;
    }

    /** The product picked, or null. */
    ItemKey getSelectedItem() {
        int row = table.getSelectedRow();
        // The row indexes shown, and element 0 of its array is the product id turned into a key.
        return row < 0 ? null : KeyFactory.getInstance().key((Integer) shown.get(row)[0]);
    }

    /** The product picked goes on the receipt by its index, as if typed on the entry line. */
    void sellSelected() {
        int row = table.getSelectedRow();
        if (row >= 0) {
            // Element 2 is the product's Code, passed as if typed. The input is then processed,
            // and only afterwards does the receipt tab come to the front.
            model.inputPanel.addItem((String) shown.get(row)[2], BarcodeCardMode.NO, false);
            model.processInput();
            model.tabbedPane.setSelectedComponent(model.receiptPanel);
        }
    }

    /** A key bound to the list: Enter sells the product picked, the arrows move the pick. */
    void handleKey(pl.com.galnolix.keyboard.KeyDefinition key) {
        int row = table.getSelectedRow();
        if (key.getKeyCode() == KeyEvent.VK_ENTER) {
            sellSelected();
        } else if (key.getKeyCode() == KeyEvent.VK_UP && row > 0) {
            table.setRowSelectionInterval(row - 1, row - 1);
        } else if (key.getKeyCode() == KeyEvent.VK_DOWN && row + 1 < table.getRowCount()) {
            table.setRowSelectionInterval(row + 1, row + 1);
        }
    }

    JTable getTable() {
        return table;
    }

    @Override
    public String[] getColumnNames() {
        // These are the AVAILABLE codes of the configured columns, in column order.
        String[] names = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            names[i] = columns[i].getLabel();
        }
        return names;
    }

    @Override
    public String[] getColumnCaptions() {
        // These are the header titles, in the same order as getColumnNames.
        String[] captions = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            captions[i] = columns[i].getTitle();
        }
        return captions;
    }

    /** The products shown, in the configured columns. */
    private final class Rows extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        @Override
        public int getRowCount() {
            return shown.size();
        }

        @Override
        public int getColumnCount() {
            // Answers 0 while the outer constructor has not yet assigned columns; the JTable asks
            // for the count during its own construction.
            return columns == null ? 0 : columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column].getTitle();
        }

        @Override
        public Object getValueAt(int row, int column) {
            // Reads by the column's label, so the configured column order does not need to match
            // AVAILABLE's order.
            return value(shown.get(row), columns[column].getLabel());
        }
    }
}
