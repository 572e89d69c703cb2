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
        super(columns, null, barcodeColumn(columns));
        this.editor = editor;
        this.columns = columns;
    }

    /** The index of the barcode column, where codes are typed, or -1 when the table has none. */
    private static int barcodeColumn(DeliveryColumn[] columns) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].getColumnId() == ColumnType.BARCODE) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows or hides the empty row under the document's rows, whose barcode cell takes a typed or
     * scanned code; a table without a barcode column has none.
     */
    void setEntryRow(boolean shown) {
        setExtraRowValue(shown && barcodeColumn(columns) >= 0 ? "" : null);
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

    /**
     * Tells the table that the document's rows changed, as the event says: the rows are read from
     * the document, which holds the change already, so the table reads them all again.
     */

    /** Same as fireChange, as the external order names it. */
    void fireChanged(TableModelEvent event) {
        fireChange(event);
    }

    void fireChange(TableModelEvent event) {
        reload();
    }

    /** Same as fireChange, as the packaging turnover names it. */
    void notifyRowsChanged(TableModelEvent event) {
        fireChange(event);
    }

    /** Same as fireChange, as the internal order names it. */
    void notifyChanged(TableModelEvent event) {
        fireChange(event);
    }

    /** Same as reload, as the invoice editor names it. */
    void refresh() {
        reload();
    }

    /** Shows the rows again after the document joined rows of the same product into one. */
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
        return editor.getRows().getExpectedAmount(rowId);
    }

    /** The quantity the row has, as the document gives it. */
    Amount getActualAmount(int rowId) throws DocumentException {
        return editor.getRows().getActualAmount(rowId);
    }
}
