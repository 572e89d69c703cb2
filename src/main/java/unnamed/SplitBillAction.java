/*
 * Opens the bill-split editor for the current document, but only in restaurant mode. It stops when
 * the model reports the split as blocked or the document as edit-locked, and it opens the editor
 * only while the item list is open. Errors while creating the editor are shown to the operator.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class SplitBillAction implements ActionListener {

    final ProductListModel owner;

    SplitBillAction(final ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Outside restaurant mode the key does nothing.
        if (AppContext.isRestaurantMode()) {
            try {
                if (owner.isSplitBlocked()) {
                    return;
                }
            } catch (Exception exc) {
                // A failure while checking the split block is only logged, and the action
                // continues as if the split were not blocked.
                owner.panelHost.getLogger().log(Level.SEVERE, exc.getMessage(), exc);
            }

            // An edit-locked document shows the message that the receipt can no longer be edited,
            // and the editor is not opened.
            if (owner.document.isEditLocked()) {
                owner.panelHost.showMessage("", NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
                return;
            }

            // With a closed item list, nothing happens and no message is shown.
            if (owner.document.getItemList().isOpen()) {
                AppContext.getLogger().log(Level.FINE, NonFoodMessages.getInstance().getString("TVEReceipt.Klawisz_ROZBICIE_RACHUNKU"));
                try {
                    owner.openSplitEditor();
                } catch (DocumentListException exc) {
                    exc.printStackTrace();
                    owner.panelHost.showMessage(NonFoodMessages.getInstance().getString("TVEReceipt.Blad_tworzenia_edytora_rozbicie_rachunku"), exc.getMessage(), exc);
                }
            }
        }
    }
}
