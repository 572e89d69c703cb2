package unnamed;

/** The issue date action of the return to a supplier: opens the calendar of the issue date. */
class ReturnIssueDateAction implements ActionHandler3 {

    final SupplierReturnEditor editor;

    ReturnIssueDateAction(SupplierReturnEditor editor) {
        this.editor = editor;
    }

    @Override
    public void perform(DocumentEvent event) {
        editor.dateSpinner.getCalendarButton().doClick();
    }
}
