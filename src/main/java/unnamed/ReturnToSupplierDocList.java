/*
 * A document list for choosing a return-to-supplier document. Opening a row reads its DocId key
 * and passes it, with the window, to MiniMarketActions.createReturnFromDocument. The title and
 * subtitle come from the bundle, and the list title is a fixed string.
 */
package unnamed;

class ReturnToSupplierDocList extends DocumentListBase {

    final DocumentEvent window;

    public ReturnToSupplierDocList(final DocumentListView model, final DocumentEvent window) {
        super(model);
        this.window = window;
    }

    @Override
    public String getSubtitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz"); // NOI18N
    }

    @Override
    public String getTitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_zwrot_do_dostawcy"); // NOI18N
    }

    @Override
    public String getListTitle() {
        return "Lista dokumentów: zwrot do dostawcy";
    }

    @Override
    public void openRow(final int row) {
        try {
            ItemKey docKey = model.getKey(row, "DocId");
            // A failure in reading the key or in the call is printed and shown in the window, not
            // passed on to the caller.
            MiniMarketActions.createReturnFromDocument(docKey, window);
        } catch (Exception e) {
            e.printStackTrace();
            window.showErrorMessage(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage()); // NOI18N
        }
    }
}
