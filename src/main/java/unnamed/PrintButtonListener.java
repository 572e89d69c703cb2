/*
 * Prints the document under a progress dialog. It creates a counter with a total of 100, starts
 * the editor's progress with the printAllowed flag, and then finishes printing.
 */
package unnamed;

class PrintButtonListener implements ActionHandler3 {
    final InternalDeliveryEditor editor;
    PrintButtonListener(InternalDeliveryEditor editor) {
        this.editor = editor;
    }

    @Override
    public void execute(DocumentWindow parent) {
        try {
            ProgressCounter aProgressCounter;
            aProgressCounter = MessageDialogs.getProgressFactory().create(Translations.getBundle().getString("TVEInternalDelivery.Wystawienie_dokumentu_dostawy"), 100, true, false, false, false);
            editor.startProgress(aProgressCounter, editor.printAllowed);
            // finishPrinting runs only after startProgress returns without an exception. A
            // PrintingException from either call is printed and shown to the user.
            editor.finishPrinting();
        } catch (PrintingException ex) {
            ex.printStackTrace();
            editor.dialogs.showError(Translations.getBundle().getString("TVEInternalDelivery.Blad"), ex.getLocalizedMessage());
        }
    }
    @Override public void perform(DocumentEvent parent) { execute((DocumentWindow) parent); }
}
