package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Shows the vouchers of a ProfitCard card, which the cashier can issue. The loyalty services come
 * with the licence's LOYALTY module: without it the operator is told so.
 */
class ProfitCardAwardsAction implements ActionListener {

    final ProductListModel owner;

    ProfitCardAwardsAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (owner.checkLoyalty()) {
            owner.frame.showPanel(new ProfitCardPanel(owner.frame,
                    pl.com.galnolix.pcpos7.application.main.AppContext.getLoyaltyServices(), MainConstants.CANCEL), true);
        }
    }
}
