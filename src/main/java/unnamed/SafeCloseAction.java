/*
 * Starts a SAFE_CLOSE safe document only when hasRight grants the SAFE_CLOSE right for the given
 * localized question; a refusal leaves everything unchanged.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.UserRight;

class SafeCloseAction implements java.awt.event.ActionListener {
    SafeCloseAction(ProductListModel parent) {
        this.owner = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (Settings.getInstance().hasRight(UserRight.SAFE_CLOSE, NonFoodMessages.getInstance().getString("TVEReceipt.Czy_zamknac_sejf"))) {
            Settings.getInstance().startSafeDocument(DocumentKind.SAFE_CLOSE);
        }
    }

    final ProductListModel owner;
}
