package unnamed;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Editor of a row's multiplier: one of the multipliers that the codes of the row's product give.
 * Hands back the chosen multiplier as an Integer.
 */
class MultiplierCellEditor extends TextCellEditor {

    private final JComboBox<Integer> box;
    private final RowValueSource values;

    MultiplierCellEditor(DeliveryVisualEditor editor, RowValueSource values) {
        this(editor, values, new JComboBox<Integer>());
    }

    private MultiplierCellEditor(DeliveryVisualEditor editor, RowValueSource values, JComboBox<Integer> box) {
        super(editor, box);
        this.box = box;
        this.values = values;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        box.setModel(new DefaultComboBoxModel<Integer>(values.getDistinctIds(row)));
        // The cell shows the multiplier as text.
        return super.getTableCellEditorComponent(table, value == null ? null : Integer.valueOf(value.toString()), isSelected, row, column);
    }
}
