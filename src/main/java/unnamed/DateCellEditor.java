package unnamed;

/**
 * Editor of a date cell written as dd.MM.yyyy: hands back the date, or null for an empty field.
 * Text that is no such date shows an error and the cell stays in editing.
 */
class DateCellEditor extends TextCellEditor {

    private static final String PATTERN = "dd.MM.yyyy";

    DateCellEditor(DeliveryVisualEditor editor) {
        super(editor);
    }

    private CalendarDate parse() throws DescriptorParseException {
        String text = super.getCellEditorValue().toString().trim();
        return text.isEmpty() ? null : CalendarDates.parse(PATTERN, text);
    }

    @Override
    public Object getCellEditorValue() {
        try {
            return parse();
        } catch (DescriptorParseException ex) {
            return null;
        }
    }

    @Override
    public boolean stopCellEditing() {
        try {
            parse();
        } catch (DescriptorParseException ex) {
            editor.dialogs.showError(Translations.getBundle().getString("ADeliveryVisualEditor.Blad"), ex.getMessage());
            return false;
        }
        return super.stopCellEditing();
    }
}
