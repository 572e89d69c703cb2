/*
 * Loads stock details for the scanned item and shows the owner's stock-details panel as the only
 * component of the details container. A ReadException from loading is logged at SEVERE and shown
 * to the user.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

class StockDetailsListener implements ActionListener {

    final ReceiptResult owner;

    StockDetailsListener(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        try {
            if (owner.scannedItem != null) {

                // Service and composite items skip loading, but the panel below is still shown,
                // holding whatever it held before.
                if ((!owner.scannedItem.isService())
                 && (!owner.scannedItem.isComposite())) {
                    owner.loadStockDetails(owner.scannedItem.getId());
                }

                // The swap depends only on the panel existing, not on whether details were loaded.
                if (owner.stockDetailsPanel != null) {

                    owner.detailsContainer.removeAll();
                    owner.detailsContainer.add(
                        owner.stockDetailsPanel,
                        BorderLayout.CENTER);
                    owner.refreshLayout();

                }

            }

        } catch (final ReadException ex) {

            // The message becomes the dialog body under a fixed title. The log entry keeps the
            // whole exception, and the message keys are shared with StockRefreshListener.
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
