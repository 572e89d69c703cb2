/*
 * Handles the cancel action by asking for confirmation and closing the editor's document only when
 * the user answers yes.
 */
package unnamed;

class CancelListener implements ActionHandler3 {
    final InternalDeliveryEditor editor;
    CancelListener(InternalDeliveryEditor editor) {
        this.editor = editor;
    }

    @Override
    public void execute(DocumentWindow parent) {
        try {
            if (editor.owner.confirm("", Translations.getBundle().getString("TVEInternalDelivery.Rezygnacja_z_nowego_dokumentu")) == Answer.YES) {
                // A DocumentListException from closing is printed and ignored, so the window stays
                // open.
                editor.closeDocument(true);
            }
        } catch (DocumentListException ex) {
            ex.printStackTrace();
        }
    }
    @Override public void perform(DocumentEvent parent) { execute((DocumentWindow) parent); }
}
