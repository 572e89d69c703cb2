package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's sales report: the products sold on the receipts of a period (documents of kind
 * RECEIPT with their rows), each with its code, name, quantity and value, sorted by a click on a
 * column's header, and under them the totals row with the value of the period.
 */
class ReportPanel implements ConfigPanel {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String SALES = "SELECT p.Code, p.Name, SUM(r.Quantity), SUM(r.RowValue) FROM Document d "
            + "JOIN DocumentRow r ON r.DocId = d.DocId JOIN Product p ON p.ProductId = r.ProductId "
            + "WHERE d.Kind = ? AND d.DocDate >= ? AND d.DocDate < ? GROUP BY p.Code, p.Name ORDER BY p.Name";

    /** The saved layout of the report's columns; the report keeps none, so column 3 holds the value. */
    TableModel2 columnInfo = null;
    final JTextField fromField = new JTextField(10);
    final JTextField toField = new JTextField(10);
    final SortableTableModel sortedModel;
    final SortableTableModel summaryModel;
    OwnerPanel tables;
    private final Rows sales;
    private final Rows totals;
    private final DocumentEvent owner;
    private PanelHost host;

    /** The report of the month so far. */
    ReportPanel(DocumentEvent owner) {
        this.owner = owner;
        String[] headers = { Messages.a().getString("TMiniMarketFunctions.Kod_towaru"), Messages.a().getString("TMiniMarketFunctions.Nazwa"),
                Messages.a().getString("TMiniMarketFunctions.Ilosc"), Messages.a().getString("TMiniMarketFunctions.Wartosc") };
        sales = new Rows(headers);
        totals = new Rows(headers);
        sortedModel = new SortableTableModel(this, sales, headers);
        summaryModel = new SortableTableModel(this, totals, headers);
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        CalendarDate firstDay = CalendarDates.today();
        firstDay.setDate(firstDay.getYear(), firstDay.getMonth(), 1);
        fromField.setText(format.format(firstDay.toDate()));
        toField.setText(format.format(CalendarDates.today().toDate()));
    }

    private String getTitle() {
        return Messages.a().getString("TMiniMarketFunctions.Raport_sprzedazy");
    }

    /** Reads the sales of the period again, both days included; a date that does not parse is reported and the report stays. */
    void refreshReport() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setLenient(false);
        try {
            CalendarDate from = CalendarDates.of(format.parse(fromField.getText().trim()));
            CalendarDate end = CalendarDates.of(format.parse(toField.getText().trim()));
            end.addDays(1);
            List<Object[]> rows = new ArrayList<Object[]>();
            BigDecimal value = BigDecimal.ZERO;
            try (PreparedStatement st = AppContext.getConnection().prepareStatement(SALES)) {
                st.setString(1, DocumentKind.RECEIPT.name());
                st.setTimestamp(2, new Timestamp(from.toDate().getTime()));
                st.setTimestamp(3, new Timestamp(end.toDate().getTime()));
                try (ResultSet rs = st.executeQuery()) {
                    while (rs.next()) {
                        rows.add(new Object[] { rs.getString(1), rs.getString(2), Amounts.normalize(Amounts.of(rs.getBigDecimal(3))),
                                rs.getBigDecimal(4).doubleValue() });
                        value = value.add(rs.getBigDecimal(4));
                    }
                }
            }
            sales.setRows(rows);
            List<Object[]> sum = new ArrayList<Object[]>();
            sum.add(new Object[] { "", Messages.a().getString("TMiniMarketFunctions.Razem"), "", value.doubleValue() });
            totals.setRows(sum);
        } catch (ParseException e) {
            owner.showError(getTitle(), e.getMessage());
        } catch (SQLException e) {
            owner.showError(getTitle(), e.getMessage(), e);
        }
    }

    @Override
    public void build(PanelHost host) {
        this.host = host;
        tables = new OwnerPanel(sortedModel, summaryModel, 0, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(Messages.getBundle().getString("TVEDocumentList.Od")));
        top.add(fromField);
        top.add(new JLabel(Messages.getBundle().getString("TVEDocumentList.Do")));
        top.add(toField);
        JButton reload = new JButton(Messages.getBundle().getString("TVEDocumentList.Ustaw_filtr"));
        reload.addActionListener(e -> refreshReport());
        top.add(reload);
        JButton exit = new JButton(Messages.getBundle().getString("TVEDocumentList.Wyjscie"));
        exit.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(exit);
        host.getContentPane().setLayout(new BorderLayout());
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
    public Point getLocation() {
        return null;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(800, 600);
    }

    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public boolean isClosable() {
        return true;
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
