/*
 * Prints the safe state report only when hasRight grants the SAFE_STATE_REPORT right for the
 * localized question text; a refusal changes nothing.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.UserRight;

class SafeStateReportAction implements java.awt.event.ActionListener {
    SafeStateReportAction(ProductListModel parent) {
        this.owner = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {
        if (Settings.getInstance().hasRight(UserRight.SAFE_STATE_REPORT, NonFoodMessages.getInstance().getString("TVEReceipt.Czy_wykonac_raport_stanu_srodkow_w_sejfie"))) {
            Settings.getInstance().printSafeStateReport();
        }
    }

    final ProductListModel owner;
}
