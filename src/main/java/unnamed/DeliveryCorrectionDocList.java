/*
 * A document list for choosing a delivery correction document. The title and subtitle come from
 * the message bundle, and the list title is a fixed string. Opening a row reads that row's DocId
 * key and hands it, with the window, to MiniMarketActions.listDeliveryCorrections.
 */
package unnamed;

class DeliveryCorrectionDocList extends DocumentListBase {

    /**
     * The window passed on to listDeliveryCorrections, and also used to show read errors.
     */
    final DocumentEvent window;

    public DeliveryCorrectionDocList(final DocumentListView model, final DocumentEvent window) {
        super(model);
        this.window = window;
    }

    @Override
    public String getSubtitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz"); // NOI18N
    }

    @Override
    public String getTitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_korekty_dostawy_zewnetrznej"); // NOI18N
    }

    @Override
    public String getListTitle() {
        return "Lista dokumentów: rozbieżność do dostawy zewnętrznej";
    }

    @Override
    public void openRow(final int row) {
        try {
            // A failure in reading the key or in listing the corrections is printed and shown as
            // an error in the window. It is not passed on to the caller.
            ItemKey docKey = model.getKey(row, "DocId");
            MiniMarketActions.listDeliveryCorrections(docKey, window);
        } catch (Exception e) {
            e.printStackTrace();
            window.showErrorMessage(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage()); // NOI18N
        }
    }
}
