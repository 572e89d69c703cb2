/*
 * Gives DateTimePicker the constructors and accessor names its callers expect; each call passes
 * straight through.
 */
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

    javax.swing.JSpinner getDateField() {
        return getSpinner();
    }

    ToolbarButton getChooseButton() {
        return getIconButton();
    }
}
