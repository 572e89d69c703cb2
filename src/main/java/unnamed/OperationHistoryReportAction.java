/*
 * Prints the operation history report once hasRight approves the OPERATION_HISTORY_REPORT right,
 * passing a localized question text; a refusal does nothing.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.UserRight;

class OperationHistoryReportAction implements java.awt.event.ActionListener {
    OperationHistoryReportAction(ProductListModel parent) {
        this.owner = parent;
    }

    @Override
   public void actionPerformed(java.awt.event.ActionEvent evt) {

        if (Settings.getInstance().hasRight(UserRight.OPERATION_HISTORY_REPORT, NonFoodMessages.getInstance().getString("TVEReceipt.Czy_wykonac_raport_historii_operacji"))) {
            Settings.getInstance().printOperationHistoryReport();
        }
    }

    final ProductListModel owner;
}
