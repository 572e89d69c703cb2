package unnamed;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;

/**
 * The editor of a document kind that has no editor of its own: the rows of the document with the
 * buttons that save it, give it up, remove a row and write its comment; a document that is not
 * editable has only the button that closes it. Where the kind's texts ask for a comment, the
 * document is saved only with one.
 */
class PlainDocumentEditor extends DeliveryVisualEditor {

    PlainDocumentEditor(DocumentEvent window, DocumentData documentData, DocumentParams params, DocumentView document,
            boolean editable, ActionBar actionBar, DocumentState state, boolean valued, boolean stockMoving, boolean withLots,
            ButtonBar buttonBar, String[] texts, boolean showMenu, DocumentOptions options, boolean option) {
        super(window, documentData, params, document, editable, actionBar, state, valued, stockMoving, withLots, buttonBar, texts,
                showMenu, options, option);
    }

    @Override
    protected void buildMenu(ActionBar actionBar, boolean editable, ButtonBar buttonBar, boolean showMenu) {
        buttonBar.clear();
        if (editable) {
            addButton(actionBar, buttonBar, getSaveKey(), "Zapis", ActionKeys.SAVE, "TVEExternalDelivery.Zapis");
            addButton(actionBar, buttonBar, getCancelKey(), "Anuluj", ActionKeys.CANCEL, "TVEExternalDelivery.Anuluj");
            addButton(actionBar, buttonBar, getDeleteRowKey(), "UsunPozycje", ActionKeys.REMOVE, "TVEExternalDelivery.Usun_pozycje");
            addButton(actionBar, buttonBar, getCommentKey(), "AddDocComment", ActionKeys.NOTE, "TVEExternalDelivery.Komentarz");
        } else {
            addButton(actionBar, buttonBar, getCancelKey(), "Zamknij", ActionKeys.CANCEL, "TVEExternalDelivery.Zamknij");
        }
    }

    /** A button of the bar, its text led by the name of its key where the keys are shown. */
    void addButton(ActionBar actionBar, ButtonBar buttonBar, KeyShortcut key, String actionId, IconSource icon, String textKey) {
        buttonBar.bind(key, actionId);
        String text = Translations.getBundle().getString(textKey);
        actionBar.addButton((showShortcuts() ? key.getLabel() + " " : "") + text, icon, actionId, text, "TenDokument");
    }

    @Override
    protected void registerActions(ActionBar actionBar) {
        actionBar.registerAction("Zapis", new SaveCallback(this));
        actionBar.registerAction("Anuluj", new CancelCallback(this));
        actionBar.registerAction("UsunPozycje", new RemoveItemListener(this));
        actionBar.registerAction("AddDocComment", new AddCommentListener(this));
        actionBar.registerAction("Zamknij", new CloseAction(this));
    }

    @Override
    protected boolean validateBeforeSave() throws DocumentException {
        if (commentRequired && commentManager.getComments().getText(commentKey).length() == 0) {
            addComment();
            if (commentManager.getComments().getText(commentKey).length() == 0) {
                dialogs.showError(Translations.getBundle().getString("TVEExternalDelivery.Blad"),
                        Translations.getBundle().getString("TVEExternalDelivery.Komentarz_do_dokumentu_musi_byc_wybrany"));
                return false;
            }
        }
        return dialogs.confirm(Translations.getBundle().getString("TVEDeliveryElementsFactory.Zapis_dokumentu"),
                Translations.getBundle().getString("TVEDeliveryElementsFactory.Czy_na_pewno_chcesz_zapisac_dokument")) != Answer.NO;
    }

    @Override
    protected void saveDocument() throws DocumentException {
        document.setComment(commentManager.getComments().getText(commentKey));
        super.saveDocument();
    }
}
