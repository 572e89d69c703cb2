package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

/**
 * Cash paid out of the cash desk: the amount typed in the entry line is written as a
 * document of the kind PAY_OUT.
 */
class CashOutAction implements ActionListener {

    final ProductListModel owner;

    CashOutAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (Settings.getInstance().checkPrivilege(PrivilegeController.cashOutPermission, NonFoodMessages.getInstance().getString("TVEReceipt.Wyplata"))) {
            Settings.getInstance().startSafeDocument(DocumentKind.PAY_OUT);
        }
    }
}
