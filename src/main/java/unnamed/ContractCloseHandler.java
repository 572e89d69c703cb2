/*
 * Closes the delivery editor when the close action fires, but only while the editor's lock reports
 * it is not locked. Otherwise the request is ignored.
 */
package unnamed;

class ContractCloseHandler implements ActionHandler3 {
    final ExternalDeliveryEditor editor;

    ContractCloseHandler(ExternalDeliveryEditor externalDeliveryEditor) {
        super();
        this.editor = externalDeliveryEditor;
    }

    @Override
    public void onDataChanged(final DocumentEvent d) {
        if (!this.editor.lock.isLocked())
            this.editor.closeEditor();
    }
    @Override public void perform(final DocumentEvent d) { onDataChanged(d); }
}
