/*
 * Saves the receipt as a receipt-backed WZ document. Documents fixed to WZ-only or to
 * receipt-with-invoice saving are refused. Online, an empty receipt is only switched into WZ
 * receipt mode with document type WZParOnline. A receipt with lines can be saved online only if it
 * was switched that way before the lines were added. After the privilege check it saves,
 * optionally prints, and on success turns WZ receipt mode off both in the configuration and on the
 * receipt.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.OperatorPrivileges;

class SaveWzListener implements ActionListener {

    SaveWzListener(ProductListModel screen) {
        this.screen = screen;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        if (screen.receipt.isWzOnly()) {
            screen.messageBox.showError("Błąd", "Dokument może być wyłącznie zapisany jako WZ.");
            return;
        }

        if (screen.receipt.isReceiptWithInvoiceOnly()) {
            screen.messageBox.showError("Błąd", "Dokument może być wyłącznie zapisany jako "
                    + "Paragon. Po zapisie zostanie też wystawiona faktura do paragonu.");
            return;
        }

        final boolean odl = AppContext.getWorkMode().isOnline();

        // Gdy na paragonie nie ma jeszcze pozycji, w trybie online
        // paragon zostaje przełączony w tryb WZ paragonowej
        if (!screen.receipt.getLines().hasLines()) {
            // Offline, or when the mode is already on, a press on an empty receipt does nothing.
            if (odl && !screen.receipt.isWzReceiptMode()) {
                AppContext.getConfiguration().setWzReceiptMode(true);
                screen.receipt.setWzReceiptMode(true);
                // Called directly with a null event to change the document type.
                new DocumentTypeChangeListener(screen, PresentType.WZParOnline).actionPerformed(null);
                screen.refreshView();
            }
            return;
        }

        if (odl) {
            if (!screen.receipt.isWzReceiptMode()) {
                screen.messageBox.showError("Zapis WZ nie jest możliwy",
                        "Zapis WZ nie jest możliwy jeśli na paragonie znajdują się już pozycję. "
                        + "W trybie online - klawisz 'Zapisz WZ paragonową'  należy użyć przed "
                        + "wprowadzeniem pozycji na paragon. ");
                return;
            }

            if (screen.receipt.getDocumentType() != PresentType.WZParOnline) {
                screen.messageBox.showError("Zapis WZ nie jest możliwy",
                        "Paragon jest w innym trybie pracy. Zapis WZ na tym paragonie nie jest możliwy. ");
                return;
            }
        }

        if (!Settings.getInstance().checkPrivilege(OperatorPrivileges.wzReceiptPermission, "Możliwośc wystawienia WZ paragnowej")) {
            return;
        }

        if (screen.options.tabs.autoSelectReceipt) { //jesli ustawione, przełącz na zakładkę paragonu
            screen.tabbedPane.setSelectedComponent(screen.receiptTab);
        }

        // The receipt state from before the save is kept in savedState on the shared screen.
        screen.savedState = screen.receipt.getState();
        boolean succeeded = false;
        try {

            succeeded = screen.saveDocument(DocumentMode.WZ_PARAGONOWA, null);
            //odswiez model paragonu
            if ((screen.receiptPanel != null) && (screen.receipt != null)) {
                screen.refreshView();
            }
            if (succeeded) {
                // Printing follows only a successful save, and only when printWzMode is YES or
                // YESSILENT.
                if (screen.options.printWzMode == Answer2.YES || screen.options.printWzMode == Answer2.YESSILENT) {
                    ProductListModel.printWzReceipt(screen, true);
                }
            }
        } finally {
            //przywróć status WZ paragonowej po zapisaniu paragonu WZ
            if (succeeded && screen.receipt.isWzReceiptMode()) {
                // Cleared only after success, so a failed or throwing save leaves the mode on for
                // another attempt.
                AppContext.getConfiguration().setWzReceiptMode(false);
                screen.receipt.setWzReceiptMode(false);
            }
        }
    }
    final ProductListModel screen;
}
