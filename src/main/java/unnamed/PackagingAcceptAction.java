package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Akceptuj of a packaging turnover opened for its acceptance: the turnover is saved accepted with
 * its packages moved in the stock, and the editor then offers its print.
 */
class PackagingAcceptAction implements ActionHandler3 {

    final PackagingTurnoverEditor owner;

    PackagingAcceptAction(PackagingTurnoverEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        try {
            DocumentLoader.acceptTurnover(AppContext.getConnection(), owner.getDocument());
            owner.dialogs.showInfo(Translations.getBundle().getString("TVEDeliveryDocumentsFactory.Akceptacja_dokumentu"),
                    Translations.getBundle().getString("TVEInventory.Dokument_zostal_zaakceptowany"));
            owner.printEnabled = true;
            owner.switchEditing(false);
        } catch (DocumentException e) {
            owner.dialogs.showError(Translations.getBundle().getString("ADeliveryVisualEditor.Blad"), e.getLocalizedMessage(), e);
        }
    }
}
