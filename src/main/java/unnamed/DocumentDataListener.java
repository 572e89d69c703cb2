package unnamed;

/**
 * The choice of the delivery that an external correction corrects, from the list of deliveries:
 * the correction links the chosen delivery (link type 7) and takes its supplier and its lines.
 */
class DocumentDataListener extends ExternalDeliveryChoice {

    final ExternalDeliveryCorrectionPanel editor;

    DocumentDataListener(ExternalDeliveryCorrectionPanel editor, DocumentListModel model) {
        super(model);
        this.editor = editor;
    }

    @Override
    public String getListTitle() {
        return Translations.getBundle().getString("TVEInternalDeliveryCorrection.Dostawa");
    }

    /** Takes the delivery of the list's row into the correction; a failure is shown to the user. */
    @Override
    public void openRow(int row) {
        try {
            DocumentView delivery = editor.takeCorrectedDelivery(model.getReference(row, "DocId"));
            editor.documentNumberField.setText(delivery.getNumber());
            editor.supplierArea.setText(delivery.getSupplier().getName());
            editor.nipField.setText(delivery.getSupplier().getNip());
            editor.shortNameField.setText(delivery.getSupplier().getShortName());
            editor.openButton.setEnabled(true);
        } catch (Exception e) {
            editor.dialogs.showError(Translations.getBundle().getString("TVEInternalDeliveryCorrection.Blad"), e.getMessage(), e);
        }
    }
}
