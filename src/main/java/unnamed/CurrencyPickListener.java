/*
 * Offers a pick list of the catalog items linked to the scanned item's group and passes the picked
 * item's code to the owner. It reads the linked keys and converts each catalog item to
 * ProductInfo. It then shows an ItemPickDialog through the owner's main window and reads the
 * selected index once showDialog returns.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class CurrencyPickListener implements ActionListener {

    final ReceiptResult owner;

    CurrencyPickListener(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        // Needs a scanned item whose group id is set, because both are dereferenced here.
        final ItemKey[] currencyKeys = AppContext.getServices()
           .getItemCatalog()
           .getLinkedKeys(owner.scannedItem.getGroupId().intValue());

        final ProductInfo[] currencies = new ProductInfo[currencyKeys.length];
        for (int i = 0; i < currencyKeys.length; i++) {
            try {
                // If a conversion fails, its stack trace is printed and that array slot stays
                // null. The loop goes on with the remaining keys.
                currencies[i] = AppContext2.toProductInfo(AppContext.getServices()
                       .getItemCatalog()
                       .getItem(currencyKeys[i]));
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }

        final ItemPickDialog dialog = new ItemPickDialog(owner.mainWindow,
                                                        currencies,
                                                        MainConstants.ACCEPT_KEY,
                                                        MainConstants.CANCEL_KEY,
                                                        1);
        owner.mainWindow.showDialog(
            dialog,
            true);

        // The selected index is read only after showDialog returns.
        final int pickedItemIdx = dialog.getSelectedIndex();
        // -1 means no item was picked, and then nothing is selected.
        if (pickedItemIdx == -1) {
            return;
        }

        // The index refers to the same currencies array that was shown in the dialog.
        owner.selectLinkedItem(currencies[pickedItemIdx].getCode());
    }

}
