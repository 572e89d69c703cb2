/*
 * Saves the open document as an RW through ProductListModel.saveDocument. It rejects WZ documents,
 * receipts, receipts with an invoice and blocked documents, and it requires the RW_SAVE
 * permission. In online mode a closed item list on a non-new document is locked and switched to
 * RWOnline instead of being saved. An online save is allowed only on a new RWOnline document.
 * After a successful save of a new document, the receipt and document locks set during the switch
 * are released.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Permissions;

class SaveRwAction implements ActionListener {

    final ProductListModel owner;

    SaveRwAction(final ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        if (owner.document.isWz()) {
            owner.panelHost.showMessage("Błąd", "Dokument może być wyłącznie zapisany jako WZ.");
            return;
        }

        if (owner.document.isReceipt()) {
            owner.panelHost.showMessage("Błąd", "Dokument może być wyłącznie zapisany jako Paragon.");
            return;
        }

        if (owner.document.isReceiptWithInvoice()) {
            owner.panelHost.showMessage("Błąd", "Dokument może być wyłącznie zapisany jako Paragon. Po zapisie zostanie też wystawiona faktura do paragonu.");
            return;
        }

        // A blocked document is rejected silently, with no message.
        if (owner.document.isBlocked()) {
            return;
        }

        // Without the RW_SAVE permission the action stops; the check's own handling covers any
        // feedback.
        if (!Settings.app().checkPermission(Permissions.RW_SAVE, " ")) {
            return;
        }

        // na czas sprzedaży wybieramy widok z pozycjami (jeżeli jest używany tryb z kartami)
        if (owner.viewSettings.layout.tabbed) {
            owner.tabbedPane.setSelectedComponent(owner.saleTab);
        }

        boolean online = AppContext.getOnlineSettings().isOnline();
        // With a closed item list, an online document that is not new is locked and switched to
        // RWOnline; nothing is saved on this pass in either case.
        if (!owner.document.getItemList().isOpen()) {
            if ((online) && (!owner.document.isNew())) {
                AppContext.getReceiptLock().setLocked(true);
                owner.document.setLocked(true);
                new DocumentTypeChangeListener(owner, PresentType.RWOnline).actionPerformed(null);
                owner.refreshView();
            }
            return;
        }

        // Online RW saves need a new document already of type RWOnline, the state the switch above
        // leaves behind.
        if (online) {
            if (!owner.document.isNew()) {
                owner.panelHost.showMessage("Zapis RW nie jest możliwy", "Zapis RW nie jest możliwy jeśli na paragonie znajdują się już pozycję. W trybie online - klawisz 'Zapisz RW'  należy użyć przed wprowadzeniem pozycji na paragon. ");
                return;
            }
            if (owner.document.getType() != PresentType.RWOnline) {
                owner.panelHost.showMessage("Zapis RW nie jest możliwy", "Paragon jest w innym trybie pracy. Zapis RW na tym paragonie nie jest możliwy. ");
                return;
            }
        }

        // Starts as false so the finally block does not unlock anything when the snapshot or the
        // save throws.
        boolean saved = false;
        try {
            owner.pendingState = owner.document.snapshot();
            saved = owner.saveDocument(DocumentMode.RW, null);
            if (owner.view != null && owner.document != null) {
                owner.refreshView();
            }
            // finishSave runs only after a successful save in the YES or YESSILENT confirm modes.
            if (saved && (owner.viewSettings.confirmMode == ConfirmMode.YES || owner.viewSettings.confirmMode == ConfirmMode.YESSILENT)) {
                owner.finishSave(true);
            }
        } finally {
            // Locks are released only when the save succeeded and the document reports itself new
            // afterwards.
            if (saved && owner.document.isNew()) {
                AppContext.getReceiptLock().setLocked(false);
                owner.document.setLocked(false);
            }
        }
    }
}
