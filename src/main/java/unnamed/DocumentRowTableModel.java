package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * The rows of an edited document as the editor's table shows them, in the editor's columns; the
 * editor says which cells take input.
 */
class DocumentRowTableModel extends AbstractTableModel {

    private final DeliveryVisualEditor editor;

    DocumentRowTableModel(DeliveryVisualEditor editor) {
        this.editor = editor;
    }

    @Override
    public int getRowCount() {
        return editor.getDocument().getItems().getItemCount();
    }

    @Override
    public int getColumnCount() {
        return editor.getColumns().length;
    }

    @Override
    public String getColumnName(int column) {
        return editor.getColumns()[column].getHeaderText();
    }

    @Override
    public Object getValueAt(int row, int column) {
        return editor.getDocument().getItems().getItem(row).getColumnValue(editor.getColumns()[column].getType());
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editor.isCellEditable(row, editor.getColumns()[column].getType());
    }

    /** A quantity typed into the count column becomes the row's quantity. */
    @Override
    public void setValueAt(Object value, int row, int column) {
        if (editor.getColumns()[column].getType() == ColumnType.PRODUCTCOUNT) {
            try {
                DocumentRow item = editor.getDocument().getItems().getItem(row);
                Amount quantity = Amounts.of(new java.math.BigDecimal(value.toString().trim().replace(',', '.')));
                item.setQuantity(item.getProductRef().getProduct() == null ? quantity : editor.adjustQuantityToStock(item, quantity));
                fireTableCellUpdated(row, column);
            } catch (NumberFormatException e) {
                editor.dialogs.showError(Translations.getBundle().getString("ADeliveryVisualEditor.Ilosc"), value.toString());
            } catch (Exception e) {
                editor.dialogs.showError(Translations.getBundle().getString("ADeliveryVisualEditor.Ilosc"), e.getLocalizedMessage());
            }
        }
    }

    /**
     * Tells the table that the document's rows changed, as the event says: the rows are read from
     * the document, which holds the change already, so the table reads them all again.
     */
    void fireChange(TableModelEvent event) {
        fireTableDataChanged();
    }

    /** Shows the document's rows again after they were replaced, sorted or counted. */
    void reload() {
        fireTableDataChanged();
    }

    /** Shows the rows again after the document joined rows of the same product into one. */
    void groupRows() {
        reload();
    }
}
