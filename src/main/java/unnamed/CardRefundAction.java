package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

/**
 * Refunds the receipt's total on the card terminal.
 * The operator needs the right to it.
 */
class CardRefundAction implements ActionListener {

    final ProductListModel owner;

    CardRefundAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (Settings.getInstance().checkPrivilege(PrivilegeController.cardRefundPermission, NonFoodMessages.getInstance().getString("TVEReceipt.Zwrot_na_karte"))) {
            Settings.getTerminal().perform(owner.host, CardOperation.REFUND);
        }
    }
}
