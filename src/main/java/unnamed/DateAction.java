package unnamed;

/** The issue date action of the packaging turnover: opens the calendar of the issue date. */
class DateAction implements ActionHandler3 {

    final PackagingTurnoverEditor editor;

    DateAction(PackagingTurnoverEditor editor) {
        this.editor = editor;
    }

    @Override
    public void perform(DocumentEvent event) {
        editor.dateTimePicker.getCalendarButton().doClick();
    }
}
