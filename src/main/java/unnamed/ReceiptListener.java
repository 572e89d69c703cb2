package unnamed;

/**
 * The choice of the internal delivery that a correction corrects, from the list of deliveries:
 * the correction links the chosen delivery (link type 7) and takes its supplier and its lines.
 */
class ReceiptListener extends DocumentListBase {

    final InternalDeliveryCorrectionPanel editor;

    ReceiptListener(InternalDeliveryCorrectionPanel editor, DocumentListModel model) {
        super(model);
        this.editor = editor;
    }

    @Override
    public String getTitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_dostawy_wewnetrznej");
    }

    @Override
    public String getSelectLabel() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
    }

    @Override
    public String getListTitle() {
        return Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Dostawa");
    }

    /** Takes the delivery of the list's row into the correction; a failure is shown to the user. */
    @Override
    public void openRow(int row) {
        try {
            DocumentView delivery = editor.takeCorrectedDelivery(model.getReference(row, "DocId"));
            editor.deliveryDocField.setText(delivery.getNumber());
            editor.supplierField.setText(delivery.getSupplier().getName());
            editor.openButton.setEnabled(true);
        } catch (Exception e) {
            editor.dialogs.showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), e.getMessage(), e);
        }
    }
}
