package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The deliveries of the restaurant's orders. They come with gastronomy, which the licence
 * grants: without it the operator is told that the function is not here.
 */
class DeliveryAction implements ActionListener {

    final ProductListModel owner;

    DeliveryAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!AppContext.isGastronomyMode()) {
            owner.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Dostawy"));
        }
    }
}
