/*
 * Starts a SAFE_PAY_IN safe document only when hasRight grants the SAFE_PAY_IN right for the
 * localized question text; a refusal changes nothing.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.UserRight;

class SafePayInAction implements java.awt.event.ActionListener {
    SafePayInAction(ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {

        if (Settings.getInstance().hasRight(UserRight.SAFE_PAY_IN, NonFoodMessages.getInstance().getString("TVEReceipt.Czy_chcesz_dokonac_wplaty_do_sejfu"))) {
            Settings.getInstance().startSafeDocument(DocumentKind.SAFE_PAY_IN);
        }
    }

    final ProductListModel owner;
}
