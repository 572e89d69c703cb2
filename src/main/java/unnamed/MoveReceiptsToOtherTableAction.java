package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Moves the receipts of a restaurant table to another table. Tables come with gastronomy, which
 * the licence grants: without it the operator is told that the function is not here.
 */
class MoveReceiptsToOtherTableAction implements ActionListener {

    final ProductListModel owner;

    MoveReceiptsToOtherTableAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!AppContext.isGastronomyMode()) {
            owner.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Przeniesienie_rachunkow_na_inny_stolik"));
        }
    }
}
