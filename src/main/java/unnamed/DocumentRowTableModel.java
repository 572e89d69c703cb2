package unnamed;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * The rows of an edited document as the editor's table shows them: the document's items in their
 * order, in the editor's columns, which read, write and lock the cells; an editable document's
 * table ends with the entry row, where a code is typed.
 */
class DocumentRowTableModel extends RowIndexTableModel {

    private final DeliveryVisualEditor editor;
    private final DeliveryColumn[] columns;

    /** The columns' totals, in one row under the document's rows. */
    final AbstractTableModel totals = new AbstractTableModel() {

        @Override
        public int getRowCount() {
            return 1;
        }

        @Override
        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public Object getValueAt(int row, int column) {
            return columns[column].getDefaultValue();
        }
    };

    DocumentRowTableModel(DeliveryVisualEditor editor, DeliveryColumn[] columns) {
        super(columns, null, entryColumn(columns));
        this.editor = editor;
        this.columns = columns;
        this.codeEntry = new DeliveryColumn(editor, ColumnType.BARCODE, "", 100, null);
    }

    /** Takes the code typed into the entry row, as a barcode cell takes it: the product is added, or the picker offered. */
    private final DeliveryColumn codeEntry;
    /** The entry row is shown under the document's rows. */
    private boolean entryShown;

    /**
     * The index of the column whose cell of the entry row takes a typed code: the barcode column,
     * else the product name, where the product's name then shows; -1 when the table has neither.
     */
    private static int entryColumn(DeliveryColumn[] columns) {
        int name = -1;
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].getColumnId() == ColumnType.BARCODE) {
                return i;
            }
            if (columns[i].getColumnId() == ColumnType.PRODUCTNAME && name < 0) {
                name = i;
            }
        }
        return name;
    }

    /**
     * Shows or hides the empty row under the document's rows, whose code cell takes a typed or
     * scanned code; a table without a barcode or name column has none.
     */
    void setEntryRow(boolean shown) {
        entryShown = shown && entryColumn(columns) >= 0;
        setExtraRowValue(entryShown ? "" : null);
    }

    private boolean isEntryRow(int rowIndex) {
        return entryShown && rowIndex == getRowCount() - 1;
    }

    /** Of the entry row only the code cell takes input. */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (isEntryRow(rowIndex)) {
            return columnIndex == entryColumn(columns);
        }
        return super.isCellEditable(rowIndex, columnIndex);
    }

    /** A code typed into the entry row adds its product; any other cell goes to its column. */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        if (isEntryRow(rowIndex) && columnIndex == entryColumn(columns)) {
            codeEntry.setCellValue(value, rowIndex);
            fireTableChanged(new TableModelEvent(this));
        } else {
            super.setValueAt(value, rowIndex, columnIndex);
        }
    }

    /** The index of the document's last item while the table does not show it yet, else -1. */
    @Override
    protected int findNewRowIndex() {
        int count = editor.document.getItems().size();
        return getRowCount() < count ? count - 1 : -1;
    }

    /** The item index still holds a row of the document. */
    @Override
    protected boolean isRowAccepted(int rowIndex) {
        return rowIndex < editor.document.getItems().size();
    }

    /** Ends an edit in progress: the edited row may be gone once the rows are read again. */
    @Override
    protected void clearRows() {
        if (editor.tablePanel != null && editor.tablePanel.getTable().isEditing()) {
            editor.tablePanel.getTable().getCellEditor().cancelCellEditing();
        }
    }

    /** Every item of the document, in its order. */
    @Override
    protected ArrayList<Integer> computeRowIndexes() {
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        for (int i = 0; i < editor.document.getItems().size(); i++) {
            indexes.add(i);
        }
        return indexes;
    }

    /** Reads the document's rows again and shows them, with their totals. */
    @Override
    public void reload() {
        super.reload();
        fireTableChanged(new TableModelEvent(this));
    }

    @Override
    public void fireTableChanged(TableModelEvent event) {
        super.fireTableChanged(event);
        totals.fireTableDataChanged();
    }

    void fireChanged(TableModelEvent event) {
        fireChange(event);
    }

    void fireChange(TableModelEvent event) {
        reload();
    }

    void notifyRowsChanged(TableModelEvent event) {
        fireChange(event);
    }

    void notifyChanged(TableModelEvent event) {
        fireChange(event);
    }

    void refresh() {
        reload();
    }

    void groupRows() {
        reload();
    }

    /** The number of the document's rows. */
    int size() {
        return editor.getRows().size();
    }

    /** The price the row is expected at, as the document gives it. */
    Amount getExpectedPrice(int row) throws DocumentException {
        return editor.getRows().getExpectedPrice(row);
    }

    /** The price the row has, as the document gives it. */
    Amount getActualPrice(int row) throws DocumentException {
        return editor.getRows().getActualPrice(row);
    }

    /** The id of the document's row shown in the given table row. */
    Integer getRowId(int row) {
        return editor.getRows().getRowId(row);
    }

    /** The quantity the row is expected at, as the document gives it. */
    Amount getExpectedAmount(int rowId) throws DocumentException {
        return editor.getRows().getOriginalQuantity(rowId);
    }

    /** The quantity the row has, as the document gives it. */
    Amount getActualAmount(int rowId) throws DocumentException {
        return editor.getRows().getActualAmount(rowId);
    }
}
