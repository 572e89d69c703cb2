/*
 * Button listener that confirms the owner's scanned item. It copies the item's id into the owner's
 * selected id and then calls confirm.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddItemListener implements ActionListener {

    final ReceiptResult owner;

    AddItemListener(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        // Without a scanned item there is no id to take, so a message is shown and confirm is
        // never reached.
        if (owner.scannedItem == null) {
            owner.mainWindow.showMessage("Towar nie zosta\u0142 zeskanowy",
                   "Zeskanuj towar przed jego dodaniem.");
            return;
        }

        // The id is stored before confirm runs, so confirm sees the current item.
        owner.selectedItemId = owner.scannedItem.getId();

        owner.confirm();
    }

}
