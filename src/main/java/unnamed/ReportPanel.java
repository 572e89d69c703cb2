package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * A report of the back office's menu: the rows that its query reads for the period (both days
 * included) or for the product whose code is typed above the table, sorted by a click on a
 * column's header, and under them the totals row with the sum of the money column. The sales
 * report: the products sold on the receipts of a period (documents of kind RECEIPT with their
 * rows), each with its code, name, quantity and value.
 */
class ReportPanel implements ConfigPanel {

    /**
     * Parameters of a report's query that stand for the first day, the day after the last, the
     * product's code, and the ids of the product groups and of the products that the sales report's
     * filter tab keeps (SelectionHandler; none: all).
     */
    static final Object FROM = new Object();
    static final Object TO = new Object();
    static final Object PRODUCT = new Object();
    static final Object GROUPS = new Object();
    static final Object ITEMS = new Object();

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String SALES = "SELECT p.Code, p.Name, SUM(r.Quantity), SUM(r.RowValue) FROM Document d "
            + "JOIN DocumentRow r ON r.DocId = d.DocId JOIN Product p ON p.ProductId = r.ProductId "
            + "WHERE d.Kind = ? AND d.DocDate >= ? AND d.DocDate < ? AND (CAST(? AS integer[]) IS NULL OR p.ProductGroupId = ANY (CAST(? AS integer[]))) "
            + "AND (CAST(? AS integer[]) IS NULL OR p.ProductId = ANY (CAST(? AS integer[]))) GROUP BY p.Code, p.Name ORDER BY p.Name";

    /** The layout of the report's columns: the column of key ValueSold holds the money; without one, column 3. */
    TableModel2 columnInfo = null;
    final JTextField fromField = new JTextField(10);
    final JTextField toField = new JTextField(10);
    final JTextField productField = new JTextField(10);
    /** The rows of the report, as the main table shows them unfiltered. */
    final SortableTableModel originalModel;
    /** The totals row under them. */
    final SortableTableModel sortedModel;
    OwnerPanel tables;
    /** The sales report's filters (SelectionHandler): all products, an assortment, products chosen one by one. */
    final JTabbedPane tabs = new JTabbedPane();
    /** The assortment that the filter chooses from, made on its first use. */
    AbstractAssortmentMap options;
    /** The ids of the assortment that the filter keeps, with those below them; null: none chosen. */
    HashMap<Integer, String> selectedIds;
    /** The products chosen one by one, by id. */
    HashMap<Integer, ItemKey> items = new HashMap<Integer, ItemKey>();
    /** The window that the filters' dialogs open over: the report's own. */
    final DocumentEvent dialogs;
    private final Rows sales;
    private final Rows totals;
    private final DocumentEvent owner;
    private final String title;
    private final String query;
    private final List<Object> parameters;
    private final int moneyColumn;
    private PanelHost host;

    /** The sales report of the month so far. */
    ReportPanel(DocumentEvent owner) {
        this(owner, Messages.getBundle().getString("TMiniMarketFunctions.Raport_sprzedazy"), SALES,
                new Object[] { DocumentKind.RECEIPT.name(), FROM, TO, GROUPS, GROUPS, ITEMS, ITEMS }, null,
                "Kod_towaru", "Nazwa", "Ilosc", "Wartosc");
    }

    /**
     * The report of the title over the query, whose parameters are given (FROM, TO and PRODUCT
     * are taken from the fields above the table), in the columns of the keys (null: the money in
     * column 3) with the headers of the TMiniMarketFunctions texts.
     */
    ReportPanel(DocumentEvent owner, String title, String query, Object[] parameters, String[] keys, String... headerTexts) {
        this.owner = owner;
        this.dialogs = owner;
        this.title = title;
        this.query = query;
        this.parameters = Arrays.asList(parameters);
        String[] headers = new String[headerTexts.length];
        for (int i = 0; i < headers.length; i++) {
            headers[i] = Messages.getBundle().getString("TMiniMarketFunctions." + headerTexts[i]);
        }
        if (keys != null) {
            columnInfo = ComponentStyler.createLayout(title, keys);
        }
        moneyColumn = keys == null ? 3 : Arrays.asList(keys).indexOf(ColumnType.ValueSold.toString());
        sales = new Rows(headers);
        totals = new Rows(headers);
        originalModel = new SortableTableModel(this, sales, headers);
        sortedModel = new SortableTableModel(this, totals, headers);
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        CalendarDate firstDay = CalendarDates.today();
        firstDay.setDate(firstDay.getYear(), firstDay.getMonth(), 1);
        fromField.setText(format.format(firstDay.toDate()));
        toField.setText(format.format(CalendarDates.today().toDate()));
    }

    /** The dialog that chooses among the options' keys; the caller shows it. */
    static SelectionDialog showSelectionDialog(ReportPanel owner, AbstractAssortmentMap options) {
        return new SelectionDialog(owner.getTitle(), options);
    }

    private String getTitle() {
        return title;
    }

    /** Reads the rows of the period again, both days included; a date that does not parse is reported and the report stays. */
    void refreshReport() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setLenient(false);
        try {
            CalendarDate from = CalendarDates.of(format.parse(fromField.getText().trim()));
            CalendarDate end = CalendarDates.of(format.parse(toField.getText().trim()));
            end.addDays(1);
            List<Object[]> rows = new ArrayList<Object[]>();
            BigDecimal value = BigDecimal.ZERO;
            try (PreparedStatement st = AppContext.getConnection().prepareStatement(query)) {
                for (int i = 0; i < parameters.size(); i++) {
                    Object parameter = parameters.get(i);
                    st.setObject(i + 1, parameter == FROM ? new Timestamp(from.toDate().getTime()) : parameter == TO
                            ? new Timestamp(end.toDate().getTime()) : parameter == PRODUCT ? productField.getText().trim()
                            : parameter == GROUPS ? ids(tabs.getSelectedIndex() == 1 && selectedIds != null ? selectedIds.keySet() : null)
                            : parameter == ITEMS ? ids(tabs.getSelectedIndex() == 2 ? items.keySet() : null) : parameter);
                }
                try (ResultSet rs = st.executeQuery()) {
                    int columns = rs.getMetaData().getColumnCount();
                    while (rs.next()) {
                        Object[] row = new Object[columns];
                        for (int i = 0; i < columns; i++) {
                            Object cell = rs.getObject(i + 1);
                            if (i == moneyColumn) {
                                BigDecimal money = cell == null ? BigDecimal.ZERO : (BigDecimal) cell;
                                value = value.add(money);
                                cell = money.doubleValue();
                            } else if (cell instanceof BigDecimal) {
                                cell = Amounts.normalize(Amounts.of((BigDecimal) cell));
                            } else if (cell instanceof Timestamp) {
                                cell = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cell);
                            }
                            row[i] = cell;
                        }
                        rows.add(row);
                    }
                }
            }
            sales.setRows(rows);
            List<Object[]> sum = new ArrayList<Object[]>();
            Object[] total = new Object[sales.getColumnCount()];
            Arrays.fill(total, "");
            total[moneyColumn == 1 ? 0 : 1] = Messages.getBundle().getString("TMiniMarketFunctions.Razem");
            total[moneyColumn] = value.doubleValue();
            sum.add(total);
            totals.setRows(sum);
        } catch (ParseException e) {
            owner.showError(getTitle(), e.getMessage());
        } catch (SQLException e) {
            owner.showError(getTitle(), e.getMessage(), e);
        }
    }

    /** The ids as the query's array, or null (no filter) when there are none: the filter of the tab chosen applies. */
    private static java.sql.Array ids(java.util.Set<Integer> ids) throws SQLException {
        return ids == null || ids.isEmpty() ? null : AppContext.getConnection().createArrayOf("integer", ids.toArray());
    }

    @Override
    public void build(PanelHost host) {
        this.host = host;
        tables = new OwnerPanel(originalModel, sortedModel, 0, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if (parameters.contains(PRODUCT)) {
            top.add(new JLabel(Messages.getBundle().getString("TMiniMarketFunctions.Kod_towaru")));
            top.add(productField);
        }
        if (parameters.contains(FROM)) {
            top.add(new JLabel(Messages.getBundle().getString("TVEDocumentList.Od")));
            top.add(fromField);
            top.add(new JLabel(Messages.getBundle().getString("TVEDocumentList.Do")));
            top.add(toField);
        }
        JButton reload = new JButton(Messages.getBundle().getString("TVEDocumentList.Ustaw_filtr"));
        reload.addActionListener(e -> refreshReport());
        top.add(reload);
        JButton exit = new JButton(Messages.getBundle().getString("TVEDocumentList.Wyjscie"));
        exit.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(exit);
        host.getContentPane().setLayout(new BorderLayout());
        if (parameters.contains(GROUPS)) {
            tabs.addTab(Messages.getBundle().getString("TVEDocumentList.Wszystkie"), new JPanel());
            tabs.addTab(Messages.getBundle().getString("TVEProduct.Asortyment"), new JPanel());
            tabs.addTab(Messages.getBundle().getString("TMiniMarketFunctions.Towary"), new JPanel());
            SelectionHandler selection = new SelectionHandler(this);
            tabs.addChangeListener(e -> selection.actionPerformed(null));
            JPanel filters = new JPanel(new BorderLayout());
            filters.add(top, BorderLayout.NORTH);
            filters.add(tabs, BorderLayout.SOUTH);
            top = filters;
        }
        host.getContentPane().add(top, BorderLayout.NORTH);
        host.getContentPane().add(tables, BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
        host.setTitle(getTitle());
        refreshReport();
    }

    @Override
    public void close(boolean accepted) {
        if (host != null) {
            host.close();
        }
        host = null;
    }

    @Override
    public Component getComponent() {
        return tables;
    }

    @Override
    public Component getFocusComponent() {
        return fromField;
    }

    @Override
    public Dimension getPanelSize() {
        return new Dimension(800, 600);
    }

    @Override
    public boolean isModal() {
        return false;
    }

    /** The rows of the report as the table shows them. */
    static final class Rows extends AbstractTableModel {

        private final String[] headers;
        private List<Object[]> rows = new ArrayList<Object[]>();

        Rows(String[] headers) {
            this.headers = headers;
        }

        void setRows(List<Object[]> rows) {
            this.rows = rows;
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return headers.length;
        }

        @Override
        public String getColumnName(int column) {
            return headers[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            return rows.get(row)[column];
        }
    }
}
