package unnamed;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * The rows of an edited document as the editor's table shows them: code, name, quantity and price.
 */
class DocumentRowTableModel extends AbstractTableModel {

    private final DocumentView document;

    DocumentRowTableModel(DocumentView document) {
        this.document = document;
    }

    @Override
    public int getRowCount() {
        return document.getItems().getItemCount();
    }

    @Override
    public int getColumnCount() {
        return 4;
    }

    @Override
    public Object getValueAt(int row, int column) {
        DocumentRow item = document.getItems().getItem(row);
        switch (column) {
            case 0:
                return item.getCode();
            case 1:
                return item.getDescription();
            case 2:
                return item.getQuantity();
            default:
                return item.getPrice();
        }
    }

    /** Tells the table that the document's rows changed as the event says. */
    void fireChange(TableModelEvent event) {
        fireTableChanged(event);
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
