package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the receipts of a restaurant table to another table. Tables come with gastronomy, which
 * the licence does not grant here: the operator is told that the function is not here.
 */
class MoveReceiptsToOtherTableAction implements ActionListener {

    final ProductListModel owner;

    MoveReceiptsToOtherTableAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Przeniesienie_rachunkow_na_inny_stolik"));
    }
}
