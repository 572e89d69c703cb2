package unnamed;

/**
 * Same as DateTimePicker, under the name that its callers use.
 */
class DatePicker extends DateTimePicker {

    DatePicker() {
        super();
    }

    DatePicker(DisplayMode type) {
        super(type);
    }

    DatePicker(DisplayMode type, AppContext app) {
        super(type, app);
    }

    DatePicker(AppContext app) {
        super(app);
    }

    DatePicker(DocumentEvent window) {
        super(window);
    }

    /** Same as getSpinner, as the inventory's date panel names it. */
    javax.swing.JSpinner getDateField() {
        return getSpinner();
    }

    /** Same as getIconButton, as the inventory's date panel names it. */
    ToolbarButton getChooseButton() {
        return getIconButton();
    }
}
