package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the cash desk's pay-ins and pay-outs, the last first.
 */
class SalePayInPayOutListAction implements ActionListener {

    final ProductListModel owner;

    SalePayInPayOutListAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getInstance().showPayInPayOutList();
    }
}
