package unnamed;

/**
 * The choice of the external delivery that a packaging turnover is made for: its rows are taken
 * over and the document is linked to it (link type 8).
 */
class DocumentSelectionCallback extends ExternalDeliveryChoice {

    final PackagingTurnoverEditor editor;

    DocumentSelectionCallback(PackagingTurnoverEditor editor, DocumentListModel list) {
        super(list);
        this.editor = editor;
    }

    /** Takes the delivery of the list's row into the document; a failure is shown to the user. */
    @Override
    public void openRow(int row) {
        try {
            editor.loadDocument(model.getReference(row, "DocId"));
            editor.refreshView();
        } catch (Exception e) {
            editor.dialogs.showError(Translations.getBundle().getString("TVEObrotOpakowaniami.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage(), e);
        }
    }
}
