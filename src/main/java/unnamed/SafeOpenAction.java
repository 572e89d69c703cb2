/*
 * Starts a SAFE_OPEN safe document only when hasRight grants the SAFE_OPEN right for the localized
 * question text; a refusal changes nothing.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.UserRight;

class SafeOpenAction implements java.awt.event.ActionListener {
    SafeOpenAction(ProductListModel parent) {
        this.owner         = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (Settings.getInstance().hasRight(UserRight.SAFE_OPEN, NonFoodMessages.getInstance().getString("TVEReceipt.Czy_otworzyc_sejf"))) {
            Settings.getInstance().startSafeDocument(DocumentKind.SAFE_OPEN);
        }

    }

    final ProductListModel owner;
}
