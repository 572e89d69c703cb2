/*
 * A document list for choosing an external release document. Opening a row reads its DocId key and
 * passes it, with the window, to MiniMarketActions.createExternalIssueFromDocument. The title and
 * subtitle come from the bundle, and the list title is a fixed string.
 */
package unnamed;

class ExternalReleaseDocList extends DocumentListBase {

    final DocumentEvent window;

    public ExternalReleaseDocList(final DocumentListView model, final DocumentEvent window) {
        super(model);
        this.window = window;
    }

    @Override
    public String getSubtitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz"); // NOI18N
    }

    @Override
    public String getTitle() {
        return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_wydania_zewnetrznego"); // NOI18N
    }

    @Override
    public String getListTitle() {
        return "Lista dokumentów: wydania zewnętrznego";
    }

    @Override
    public void openRow(final int row) {
        try {
            ItemKey doctKey = model.getKey(row, "DocId");
            // If reading the key or the call fails, the message is shown in the window first and
            // the stack trace printed after; nothing is rethrown.
            MiniMarketActions.createExternalIssueFromDocument(doctKey, window);
        } catch (Exception e) {
            window.showErrorMessage(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage()); // NOI18N
            e.printStackTrace();
        }
    }
}
