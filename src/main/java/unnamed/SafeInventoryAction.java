/*
 * Starts a SAFE_INVENTORY safe document only when hasRight grants the SAFE_INVENTORY right for the
 * localized question; otherwise nothing happens and the owner is unused.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.UserRight;

class SafeInventoryAction implements java.awt.event.ActionListener {
    SafeInventoryAction(ProductListModel parent) {
        this.owner = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (Settings.getInstance().hasRight(UserRight.SAFE_INVENTORY, NonFoodMessages.getInstance().getString("TVEReceipt.Czy_chcesz_wykonac_rozliczenie_sejfu"))) {
            Settings.getInstance().startSafeDocument(DocumentKind.SAFE_INVENTORY);
        }
    }

    final ProductListModel owner;
}
