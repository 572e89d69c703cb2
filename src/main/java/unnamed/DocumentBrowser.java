package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * The window of a document list: one row a document, one column a list column (caption, key and
 * width of the row model). A list over a period shows the documents from the "from" date, which
 * the date source keeps, to the "to" date; a picker shows the documents of its source. Choosing a
 * row (double click or the list's select button) hands it to the list or the picker; the columns
 * button opens the column window and takes the columns it leaves.
 */
public class DocumentBrowser implements ConfigPanel {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private final DocumentEvent owner;
    private final ListSelection list;
    private final RowEditor picker;
    private final DocumentSelection selection;
    private final ValueStore dateSource;
    private final ColumnConfig columnConfig;
    private final RowDataModel rowModel;
    /** Whether the list offers opening a document by its typed number. */
    private final boolean numberInput;
    /** The list panel's table model, which computes the cells of its columns; null for a picker. */
    private final DocumentTableModel cells;
    private String[] captions;
    private String[] names;
    private int[] widths;
    private final JTextField fromField = new JTextField(10);
    private final JTextField toField = new JTextField(10);
    private final Rows rows = new Rows();
    private JTable table;
    private PanelHost host;

    /** A list over a period; with numberInput a button asks for a document's number. */
    public DocumentBrowser(String[] captions, String[] names, int[] widths, DocumentEvent owner, ListSelection list,
            ValueStore dateSource, ColumnConfig columnConfig, RowDataModel rowModel, boolean numberInput) {
        this.numberInput = numberInput;
        this.captions = captions;
        this.names = names;
        this.widths = widths;
        this.owner = owner;
        this.list = list;
        this.picker = null;
        this.selection = null;
        this.dateSource = dateSource;
        this.columnConfig = columnConfig;
        this.rowModel = rowModel;
        DocumentListPanel panel = list instanceof DocumentListPanel ? (DocumentListPanel) list : new DocumentListPanel(list.getModel());
        if (rowModel instanceof DocumentRowModel) {
            panel.tableModelHolder = (DocumentRowModel) rowModel;
        }
        this.cells = panel.tableModelHolder != null ? new DocumentTableModel(panel) : null;
    }

    /** A picker over the documents of its source; the selection, when given, keeps the chosen row. */
    public DocumentBrowser(String[] captions, String[] names, int[] widths, DocumentEvent owner, RowEditor picker,
            DocumentSelection selection, ColumnConfig columnConfig) {
        this.captions = captions;
        this.names = names;
        this.widths = widths;
        this.owner = owner;
        this.list = null;
        this.numberInput = false;
        this.picker = picker;
        this.selection = selection;
        this.dateSource = null;
        this.columnConfig = columnConfig;
        this.rowModel = null;
        this.cells = null;
    }

    /** Reads the documents of the period again; a date that does not parse leaves the list as it was. */
    void load() {
        if (list == null) {
            rows.fireTableDataChanged();
            int kept = selection == null ? -1 : selection.getRow();
            if (kept >= 0 && kept < table.getRowCount()) {
                table.setRowSelectionInterval(kept, kept);
            }
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        try {
            CalendarDate from = CalendarDates.of(format.parse(fromField.getText().trim()));
            CalendarDate to = CalendarDates.of(format.parse(toField.getText().trim()));
            to.setTime(23, 59, 59);
            list.getModel().load(from, to, null, null, null, null, null, null);
            if (dateSource != null) {
                dateSource.setValue(fromField.getText().trim());
            }
        } catch (ParseException e) {
            owner.showError(list.getTitle(), e.getMessage());
        } catch (DocumentListException e) {
            owner.showError(list.getTitle(), e.getMessage(), e);
        }
        rows.fireTableDataChanged();
    }

    /** Hands the selected row to the list or the picker; with no row selected it says so. */
    void choose() {
        int row = table.getSelectedRow();
        if (row < 0) {
            owner.showInfo(getTitle(), Messages.getBundle().getString("TVEDocumentList.Musisz_zaznaczyc_jakis_dokument"));
            return;
        }
        if (list != null) {
            list.openRow(row);
        } else {
            if (selection != null) {
                selection.setRow(row);
            }
            picker.setRowIndex(row);
        }
    }

    /** Opens the column window; the columns it leaves in the row model are shown. */
    void configureColumns() {
        owner.showWindow(columnConfig, true);
        if (rowModel != null && columnConfig.isChanged()) {
            rowModel.refresh();
            captions = rowModel.getValues();
            names = rowModel.getKeys();
            widths = rowModel.getIds();
            rows.fireTableStructureChanged();
            applyWidths();
        }
    }

    private void applyWidths() {
        for (int i = 0; i < widths.length && i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
        }
    }

    private String getTitle() {
        return list != null ? list.getTitle() : picker.getTitle();
    }

    @Override
    public void build(PanelHost host) {
        this.host = host;
        table = new JTable(rows);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        applyWidths();
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    choose();
                }
            }
        });
        table.getColumnModel().addColumnModelListener(new WidthListener());

        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(list != null ? list.getHeader() : picker.getTitle()));
        if (list != null) {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            String stored = dateSource == null ? null : dateSource.getValue();
            CalendarDate firstDay = CalendarDates.today();
            firstDay.setDate(firstDay.getYear(), firstDay.getMonth(), 1);
            fromField.setText(stored != null && !stored.isEmpty() ? stored : format.format(firstDay.toDate()));
            toField.setText(format.format(CalendarDates.today().toDate()));
            top.add(new JLabel(Messages.getBundle().getString("TVEDocumentList.Od")));
            top.add(fromField);
            top.add(new JLabel(Messages.getBundle().getString("TVEDocumentList.Do")));
            top.add(toField);
            JButton reload = new JButton(Messages.getBundle().getString("TVEDocumentList.Ustaw_filtr"));
            reload.addActionListener(e -> load());
            top.add(reload);
        }

        JButton select = new JButton(list != null ? list.getSelectLabel() : picker.getSubtitle());
        select.addActionListener(e -> choose());
        JButton columns = new JButton(Messages.getBundle().getString("TVEDocumentList.Konfiguracja_kolumn"));
        columns.addActionListener(e -> configureColumns());
        columns.setEnabled(columnConfig != null);
        JButton exit = new JButton(Messages.getBundle().getString("TVEDocumentList.Wyjscie"));
        exit.addActionListener(e -> close(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(select);
        if (numberInput) {
            JButton number = new JButton(Messages.getBundle().getString("TMiniMarketFunctions.Podaj_numer_dokumentu"));
            number.addActionListener(e -> list.promptDocumentNumber());
            buttons.add(number);
        }
        buttons.add(columns);
        buttons.add(exit);

        host.getContentPane().setLayout(new BorderLayout());
        host.getContentPane().add(top, BorderLayout.NORTH);
        host.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        host.getContentPane().add(buttons, BorderLayout.SOUTH);
        host.setTitle(getTitle());
        load();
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
        return table;
    }

    @Override
    public Component getFocusComponent() {
        return table;
    }

    @Override
    public Dimension getPanelSize() {
        return new Dimension(900, 600);
    }

    /** The documents as table rows, read from the list's model or the picker's source. */
    final class Rows extends AbstractTableModel {

        @Override
        public int getRowCount() {
            if (list != null) {
                return list.getModel().getRowCount();
            }
            return picker.getRowEditor().getRowCount();
        }

        @Override
        public int getColumnCount() {
            return names.length;
        }

        @Override
        public String getColumnName(int column) {
            return captions[column];
        }

        @Override
        public Object getValueAt(int row, int column) {
            try {
                if (cells != null) {
                    return cells.getValueAt(row, column);
                }
                if (list != null) {
                    return list.getModel().getObject(row, names[column]);
                }
                return picker.getRowEditor().getRow(row).getValue(names[column]);
            } catch (DataException2 e) {
                return null;
            }
        }
    }

    /** Keeps the widths that the user gives the columns in the row model, which the caller stores. */
    final class WidthListener implements TableColumnModelListener {

        @Override
        public void columnMarginChanged(ChangeEvent e) {
            if (rowModel == null) {
                return;
            }
            for (int i = 0; i < table.getColumnCount() && i < rowModel.getIds().length; i++) {
                TableColumn column = table.getColumnModel().getColumn(i);
                rowModel.setId(i, column.getWidth());
            }
        }

        @Override
        public void columnAdded(TableColumnModelEvent e) {
        }

        @Override
        public void columnRemoved(TableColumnModelEvent e) {
        }

        @Override
        public void columnMoved(TableColumnModelEvent e) {
        }

        @Override
        public void columnSelectionChanged(ListSelectionEvent e) {
        }
    }
}
