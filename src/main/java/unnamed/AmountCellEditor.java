package unnamed;

/**
 * Editor of a money, percent or quantity cell: hands back the typed text as an amount. Text that
 * is no number shows an error and the cell stays in editing.
 */
class AmountCellEditor extends TextCellEditor {

    AmountCellEditor(DeliveryVisualEditor editor) {
        super(editor);
    }

    @Override
    public Object getCellEditorValue() {
        return Amounts.parse(super.getCellEditorValue().toString());
    }

    @Override
    public boolean stopCellEditing() {
        try {
            getCellEditorValue();
        } catch (NumberFormatException ex) {
            editor.dialogs.showError(Translations.getBundle().getString("ADeliveryVisualEditor.Blad"), "Błędny format");
            return false;
        }
        return super.stopCellEditing();
    }
}
