/*
 * Reloads stocks for the scanned item into the owner's stockModel and shows the stock panel as the
 * only component of the details container. Unlike StockDetailsListener, it loads for every item
 * type. A ReadException is logged at SEVERE and shown to the user.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

class StockRefreshListener implements ActionListener {

    final ReceiptResult owner;

    StockRefreshListener(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        try {

            // Returning here skips both the load and the panel swap.
            if (owner.scannedItem == null) {
                return;
            }

            // Fills the owner's shared stockModel, so other readers of that model see the new
            // data.
            owner.loadStocks(
                owner.scannedItem.getId(),
                owner.stockModel);

            // The model is already refreshed even when the panel is absent.
            if (owner.stockPanel != null) {

                owner.detailsContainer.removeAll();
                owner.detailsContainer.add(
                    owner.stockPanel,
                    BorderLayout.CENTER);
                owner.refreshLayout();

            }

        } catch (final ReadException ex) {

            // Same handling and message keys as StockDetailsListener: the dialog shows the message
            // and the log keeps the whole exception.
            final String msg = ex.getMessage();

            owner.mainWindow.getLogger()
                .log(
                        Level.SEVERE,
                        NonFoodMessages.getInstance()
                           .getString(
                                           "TVEPriceCheck.Blad_podczas_odczytu_informacji_o_stanach"),
                        ex);
            owner.mainWindow.showMessage(
                NonFoodMessages.getInstance()
                   .getString(
                                   "TVEPriceCheck.Wystapily_bledy_podczas_odczytu_stanow"),
                msg);
        }

    }

}
