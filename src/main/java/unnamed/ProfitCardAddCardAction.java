package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts a ProfitCard card on the receipt; the ProfitCard service is not here: the operator is told so.
 */
class ProfitCardAddCardAction implements ActionListener {

    final ProductListModel owner;

    ProfitCardAddCardAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showUnavailable("ProfitCard");
    }
}
