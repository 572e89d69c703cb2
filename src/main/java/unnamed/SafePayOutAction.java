/*
 * Starts a SAFE_PAY_OUT safe document only when hasRight grants the SAFE_PAY_OUT right for the
 * localized question text; a refusal changes nothing.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.UserRight;

class SafePayOutAction implements java.awt.event.ActionListener {
    SafePayOutAction(ProductListModel parent) {
        this.owner   = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {

        if (Settings.getInstance().hasRight(UserRight.SAFE_PAY_OUT, NonFoodMessages.getInstance().getString("TVEReceipt.Czy_chcesz_dokonac_wyplaty_do_sejfu"))) {
            Settings.getInstance().startSafeDocument(DocumentKind.SAFE_PAY_OUT);
        }
    }

    final ProductListModel owner;
}
