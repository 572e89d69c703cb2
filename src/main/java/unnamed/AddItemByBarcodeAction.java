package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Puts the product of the barcode typed in the entry line on the receipt, as the entry line's
 * Enter does.
 */
class AddItemByBarcodeAction implements ActionListener {

    final ProductListModel owner;

    AddItemByBarcodeAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.processInput();
    }
}
