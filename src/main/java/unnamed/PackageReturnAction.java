package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The next line takes packaging back, as the sale panel's return button does.
 */
class PackageReturnAction implements ActionListener {

    final ProductListModel owner;

    PackageReturnAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.saleController.new SaleReturnPackageAction().actionPerformed(e);
    }
}
