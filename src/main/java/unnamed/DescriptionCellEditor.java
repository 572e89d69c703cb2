/*
 * Edits a table cell's description in an editable combo box. Its list of choices is rebuilt from
 * the RowOptionSource each time editing of a row starts.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Editor of a row's description: a text that is typed or chosen from the texts the row offers.
 */
class DescriptionCellEditor extends TextCellEditor {

    private final JComboBox<String> box;
    private final RowOptionSource options;

    DescriptionCellEditor(DeliveryVisualEditor editor, RowOptionSource options) {
        this(editor, options, new JComboBox<String>());
    }

    private DescriptionCellEditor(DeliveryVisualEditor editor, RowOptionSource options, JComboBox<String> box) {
        super(editor, box);
        this.box = box;
        this.options = options;
        // Editable, so a text that is not among the row's choices can still be typed.
        box.setEditable(true);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The model is replaced before the base editor sets the value, so the list offers this
        // row's texts rather than those of the row edited before.
        box.setModel(new DefaultComboBoxModel<String>(options.getOptionTexts(row)));
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }
}
