package unnamed;

/** The issue date action of the packaging turnover: opens the calendar of the issue date. */
class DateAction implements ActionHandler3 {

    /** The picker whose calendar the action opens, read when the action runs. */
    final java.util.function.Supplier<DateTimePicker> picker;

    DateAction(PackagingTurnoverEditor editor) {
        this.picker = () -> editor.dateTimePicker;
    }

    DateAction(SupplierReturnEditor editor) {
        this.picker = () -> editor.dateSpinner;
    }

    @Override
    public void perform(DocumentEvent event) {
        picker.get().getCalendarButton().doClick();
    }
}
