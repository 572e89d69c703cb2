package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Checks the awards of the receipt's ProfitCard card; the ProfitCard service is not here: the operator is told so.
 */
class ProfitCardAwardsAction implements ActionListener {

    final ProductListModel owner;

    ProfitCardAwardsAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showUnavailable("ProfitCard");
    }
}
