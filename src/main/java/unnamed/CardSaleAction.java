package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

/**
 * Pays the receipt's total on the card terminal.
 * The operator needs the right to it.
 */
class CardSaleAction implements ActionListener {

    final ProductListModel owner;

    CardSaleAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (Settings.getInstance().checkPrivilege(PrivilegeController.cardSalePermission, NonFoodMessages.getInstance().getString("TVEReceipt.Sprzedaz_karta"))) {
            Settings.getTerminal().perform(owner.host, CardOperation.SALE);
        }
    }
}
