package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Merges the receipts of a restaurant table into one. Tables come with gastronomy, which the
 * licence grants: without it the operator is told that the function is not here.
 */
class ReceiptsMergeAction implements ActionListener {

    final ProductListModel owner;

    ReceiptsMergeAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!AppContext.isGastronomyMode()) {
            owner.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Laczenie_rachunkow"));
        }
    }
}
