package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Switches the return of packaging on for every next line, or off again.
 */
class PackageReturnPermAction implements ActionListener {

    final ProductListModel owner;

    PackageReturnPermAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.saleController.packagingReturn = !owner.saleController.packagingReturn;
        ProductListModel.setStatus(owner, owner.saleController.packagingReturn
                ? NonFoodMessages.getInstance().getString("TVEReceipt.Zwrot_opakowan") : "");
    }
}
