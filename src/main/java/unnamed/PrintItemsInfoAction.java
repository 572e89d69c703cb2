/*
 * Opens the item-info card for the receipt line selected in the lines table. A missing selection
 * and a lookup failure are both shown as errors on the owner's frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the card of the product of the selected line.
 */
class PrintItemsInfoAction implements ActionListener {

    final ProductListModel owner;

    PrintItemsInfoAction(ProductListModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // getSelectedRow gives -1 when nothing is selected.
        int row = owner.linesTable.getTable().getSelectedRow();
        if (row < 0) {
            owner.frame.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Nie_zaznaczono_pozycji"));
            return;
        }
        try {
            // The table's row index is used directly as the receipt line index, so the table's row
            // order has to match the receipt's line order.
            Settings.getItemInfoService().show(owner.frame, owner.receipt.getLines().getItemData(row).getKey());
        } catch (PosException ex) {
            owner.frame.showError("", ex.getMessage());
        }
    }
}
