/*
 * Text model of a record list's search field: each insert or removal reruns a case-insensitive
 * scan of the table model and selects the first row, in row-then-column order, that has a cell
 * containing the typed text.
 */
package unnamed;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The search field of a record list: as the text changes, the first row with a cell that holds it,
 * whatever the letter case, is selected.
 */
class SearchDocument extends PlainDocument {

    final RecordListPanel panel;
    final JTextField field;

    SearchDocument(RecordListPanel panel, JTextField field) {
        this.panel = panel;
        this.field = field;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        // The search runs after the edit so that it sees the new text.
        super.insertString(offset, text, attributes);
        search();
    }

    @Override
    public void remove(int offset, int length) throws BadLocationException {
        super.remove(offset, length);
        search();
    }

    void search() throws BadLocationException {
        // Trimmed and lowercased; blank text leaves the current selection as it is.
        String text = getText(0, getLength()).trim().toLowerCase();
        if (text.isEmpty()) {
            return;
        }
        RecordTableModel model = this.panel.recordTableModel;
        for (int row = 0; row < model.getRowCount(); ++row) {
            for (int column = 0; column < model.getColumnCount(); ++column) {
                Object value = model.getValueAt(row, column);
                // Null cells are skipped, and the first hit ends the scan, so a later matching row
                // is never selected.
                if (value != null && value.toString().toLowerCase().contains(text)) {
                    this.panel.selectRow(row);
                    return;
                }
            }
        }
    }
}
