/*
 * Sends a kitchen order in gastronomy mode, unless editing of the receipt is locked. It prepares
 * the order, saves it, prints it on the kitchen printers and marks it finished, strictly in that
 * order, and each later step runs only if the earlier ones succeed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class KitchenAction implements ActionListener {
    final ProductListModel owner;
    
    KitchenAction(final ProductListModel owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent e) {
        if (AppContext.isGastronomyMode()) {
            if (this.owner.document.isEditingLocked()) {
                this.owner.dialogs.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
            }
            else {
                try {
                    // A failed preparation is logged and shown, and nothing is saved.
                    this.owner.prepareKitchenOrder();
                }
                catch (Exception e2) {
                    this.owner.dialogs.getLogger().logWithCause(Level.SEVERE, e2.getMessage(), e2);
                    // String.valueOf turns a null exception message into the text null rather than
                    // passing null to the dialog.
                    this.owner.dialogs.showError("", String.valueOf(e2.getMessage()));
                    return;
                }
                final boolean rc = this.owner.saveKitchenOrder(true, false, true, true);
                AppContext.getLogger().log(Level.FINE, "Klawisz KUCHNIA");
                // Printing and finishing run only when the save reports success. A Throwable from
                // either is logged at SEVERE and not shown to the operator, and finishKitchenOrder
                // is skipped if printing throws.
                if (rc) {
                    try {
                        AppContext.getDevices().getKitchenPrinters().print(this.owner.document.getKitchenOrder());
                        this.owner.finishKitchenOrder();
                    }
                    catch (Throwable ex) {
                        this.owner.dialogs.getLogger().logWithCause(Level.SEVERE, ex.getMessage(), ex);
                    }
                }
            }
        }
    }
}
