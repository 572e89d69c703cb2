/*
 * Starts a SAFE_RELEASE safe document only when hasRight grants the SAFE_RELEASE right for the
 * localized question text; a refusal changes nothing.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.UserRight;

class SafeReleaseAction implements java.awt.event.ActionListener {
    SafeReleaseAction(ProductListModel parent) {
        this.owner   = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {

        if (Settings.getInstance().hasRight(UserRight.SAFE_RELEASE, NonFoodMessages.getInstance().getString("TVEReceipt.Czy_chcesz_wykonac_wydanie_z_sejfu"))) {
            Settings.getInstance().startSafeDocument(DocumentKind.SAFE_RELEASE);
        }
    }

    final ProductListModel owner;
}
