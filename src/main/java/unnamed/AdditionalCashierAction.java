/*
 * Button handler that logs in an additional cashier on the shared product list model, but only
 * after the user passes the additional-cashier right check.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.UserRight;

class AdditionalCashierAction implements java.awt.event.ActionListener {
    AdditionalCashierAction(final ProductListModel parent) {
        this.owner    = parent;
    }

    @Override
   public void actionPerformed(final java.awt.event.ActionEvent e) {

        if (!Settings.getInstance().hasRight(UserRight.ADDITIONAL_CASHIER,"Kasjer dodatkowy")) {
            return;
        }

        owner.loginAdditionalCashier();
    }

    final ProductListModel owner;
}
