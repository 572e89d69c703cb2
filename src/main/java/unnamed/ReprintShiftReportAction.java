package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

/**
 * Shows the shift's report again: the count and value of the receipts saved today.
 * The operator needs the right to it.
 */
class ReprintShiftReportAction implements ActionListener {

    final ProductListModel owner;

    ReprintShiftReportAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (Settings.getInstance().checkPrivilege(PrivilegeController.reprintShiftReportPermission, NonFoodMessages.getInstance().getString("TVEReceipt.Raport_kasjera"))) {
            owner.showCashierReport();
        }
    }
}
