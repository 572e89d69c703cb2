/*
 * Starts a SAFE_ACCEPTATION safe document only if hasRight grants the SAFE_ACCEPTATION right,
 * given a localized question text; otherwise nothing happens, and the owner model is unused.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.UserRight;

class SafeAcceptAction implements java.awt.event.ActionListener {
    SafeAcceptAction(ProductListModel parent) {
        this.owner = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {

        if (Settings.getInstance().hasRight(UserRight.SAFE_ACCEPTATION, NonFoodMessages.getInstance().getString("TVEReceipt.Czy_chcesz_wykonac_przyjecie_do_sejfu"))) {
            Settings.getInstance().startSafeDocument(DocumentKind.SAFE_ACCEPTATION);
        }
    }

    final ProductListModel owner;
}
