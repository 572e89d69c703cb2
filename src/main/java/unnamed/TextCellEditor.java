package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Editor of a cell of a document column: a text field that hands back the typed text. When the
 * column refuses the value (it shows why and throws NumberFormatException), the cell stays in
 * editing.
 */
class TextCellEditor extends DefaultCellEditor {

    final DeliveryVisualEditor editor;

    TextCellEditor(DeliveryVisualEditor editor) {
        super(new JTextField());
        this.editor = editor;
    }

    /** An editor that offers the texts of a combo box. */
    TextCellEditor(DeliveryVisualEditor editor, JComboBox<?> box) {
        super(box);
        this.editor = editor;
    }

    /** True while the typed value is handed on, when the row it adds may finish the editing again. */
    private boolean stopping;

    @Override
    public boolean stopCellEditing() {
        if (stopping) {
            return true;
        }
        stopping = true;
        try {
            return super.stopCellEditing();
        } catch (NumberFormatException ex) {
            return false;
        } finally {
            stopping = false;
        }
    }
}
