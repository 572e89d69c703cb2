package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Takes the self-service fuel dispenser's document on the receipt; no dispenser is connected here: the operator is told so.
 */
class PetrolDocumentAction implements ActionListener {

    final ProductListModel owner;

    PetrolDocumentAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showUnavailable(NonFoodMessages.getInstance().getString("TVEReceipt.Dystrybutor_paliwa"));
    }
}
