package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

/**
 * Cash paid into the cash desk: the amount typed in the entry line is written as a
 * document of the kind PAY_IN.
 */
class CashInAction implements ActionListener {

    final ProductListModel owner;

    CashInAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (Settings.getInstance().checkPrivilege(PrivilegeController.cashInPermission, NonFoodMessages.getInstance().getString("TVEReceipt.Wplata"))) {
            Settings.getInstance().startSafeDocument(DocumentKind.PAY_IN);
        }
    }
}
