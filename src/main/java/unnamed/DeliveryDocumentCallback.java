package unnamed;

/**
 * The choice of the external delivery that goods are returned to a supplier from: the return
 * links the chosen delivery (link type 7) and takes its supplier and its lines.
 */
class DeliveryDocumentCallback extends ExternalDeliveryChoice {

    final SupplierReturnEditor editor;

    DeliveryDocumentCallback(SupplierReturnEditor editor, DocumentListModel list) {
        super(list);
        this.editor = editor;
    }

    /** Takes the delivery of the list's row into the return; a failure is shown to the user. */
    @Override
    public void openRow(int row) {
        try {
            DocumentView delivery = editor.takeCorrectedDelivery(model.getReference(row, "DocId"));
            editor.deliveryDocField.setText(delivery.getNumber());
            editor.refreshHeader();
            editor.supplierButton.setEnabled(false);
        } catch (Exception e) {
            editor.dialogs.showError(Translations.getBundle().getString("TVEZwrotDoDostawcy.Blad"), e.getMessage(), e);
        }
    }
}
