package unnamed;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Editor of a barcode cell. The column adds the product of the code that is typed, so the field
 * starts empty.
 */
class BarcodeCellEditor extends TextCellEditor {

    BarcodeCellEditor(DeliveryVisualEditor editor) {
        super(editor);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return super.getTableCellEditorComponent(table, null, isSelected, row, column);
    }
}
