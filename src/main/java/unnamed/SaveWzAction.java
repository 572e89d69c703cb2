/*
 * Saves the current receipt as a WZ document, or, on an empty online receipt, switches it into WZ
 * online mode so that items entered afterwards can be saved as WZ. Receipt-only and
 * receipt-with-invoice documents and users without the WZ_ISSUE right are refused first.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.UserRight;

class SaveWzAction implements java.awt.event.ActionListener {
    SaveWzAction(ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (owner.receipt.isReceiptOnly()) {
            owner.frame.showError("Błąd", "Dokument może być wyłącznie zapisany jako Paragon.");
    
            return;
        }
    
        if (owner.receipt.isReceiptWithInvoice()) {
            owner.frame.showError("Błąd",
                "Dokument może być wyłącznie zapisany jako Paragon. Po zapisie zostanie też wystawiona faktura do paragonu.");
    
            return;
        }
    
        if (!Settings.getInstance().hasRight(UserRight.WZ_ISSUE, "Możliwość wystawienia WZ")) {
            return;
        }
    
    
        boolean isConnectionAvailable = AppContext.getConfig().isOnline();
    
        // Empty receipt: when online, it enters WZ mode once on both the printer and the receipt
        // and applies the WZOnline document type; either way nothing is saved here.
        if (!owner.receipt.getItems().isNotEmpty()) {
            if (isConnectionAvailable) {
                if (!owner.receipt.isWzOnline()) {
                    AppContext.getPrinter().setWzMode(true);
                    owner.receipt.setWzOnline(true);
                    (new DocumentTypeChangeListener(owner, PresentType.WZOnline)).actionPerformed(null);
    
                    owner.refreshView();
                }
            }
    
            return;
        }
    
        // Online, a receipt with items must already be in WZ online mode and of WZOnline type;
        // offline these checks are skipped.
        if (isConnectionAvailable) {
            if (!owner.receipt.isWzOnline()) {                                                              // nie mozna dojsc do rejestracji wz na paragonie ktory ma juz jakies pozycje
                owner.frame.showError("Zapis WZ nie jest możliwy",
                    "Zapis WZ nie jest możliwy jeśli na paragonie znajdują się już pozycję. W trybie online - klawisz 'Zapisz WZ'  " +
                    "należy użyć przed wprowadzeniem pozycji na paragon. ");
    
                return;
            } else {
                if (owner.receipt.getDocumentType() != PresentType.WZOnline) {
                    owner.frame.showError("Zapis WZ nie jest możliwy", "Paragon jest w innym trybie pracy. Zapis WZ na tym paragonie nie jest możliwy. ");
    
                    return;
                }
            }
        }
    
        // With a separate payment view, the receipt tab is selected before saving.
        if (owner.receiptConfig.paymentOptions.separateView) {
            owner.tabs.setSelectedComponent(owner.receiptPanel);
        }
    
        // The pre-save receipt state is stored on the model before saveDocument runs.
        owner.lastReceiptState = owner.receipt.getState();
    
        boolean ok = false;
    
        try {
            ok = owner.saveDocument(DocumentMode.WZ_STANDARD, null);
    
            // The refresh runs only if the save left both a view and a receipt in place.
            if ((owner.view != null) && (owner.receipt != null)) {
                owner.refreshView();
            }
    
            // Printing follows only a successful save and a YES or YESSILENT setting.
            if (ok && ((owner.receiptConfig.afterWzSave == Answer2.YES) || (owner.receiptConfig.afterWzSave == Answer2.YESSILENT))) {
                ProductListModel.printWzReceipt(owner, true);
            }
        } finally {
            // po zapisie wyjście z trybu WZ online
            if (ok && (owner.receipt != null) && owner.receipt.isWzOnline()) {
                // Runs in finally, yet only after a successful save: a failed or throwing save
                // leaves the printer and receipt in WZ mode.
                AppContext.getPrinter().setWzMode(false);
                owner.receipt.setWzOnline(false);
            }
        }
    }

    final ProductListModel owner;
}
