package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Reads the weight off the cash desk's scale: it is the quantity of the next line. Without a weight
 * on the scale the weight is typed, and WeightHandler takes it as the scale's.
 */
class ReadWeightAction implements ActionListener {

    final ProductListModel owner;

    ReadWeightAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            owner.applyWeight(AppContext.getScale().readWeight(), true);
        } catch (ServerException ex) {
            Settings.getUi().showAmountDialog(owner.dialogs, ex.getMessage(), NonFoodMessages.getInstance().getString("TVEReceipt.Ilosc"),
                    Amounts.ZERO, new WeightHandler(owner), 3, 6, false, false, false, true, true);
        }
    }
}
