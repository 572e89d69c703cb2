/*
 * Reloads status information for the scanned item and shows the owner's status panel as the only
 * component of the details container. A ReadException from loading is logged at SEVERE and shown
 * to the user, and the container is left unchanged.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

class StatusRefreshListener implements ActionListener {

    final ReceiptResult owner;

    StatusRefreshListener(final ReceiptResult receipt) {
        owner = receipt;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {

        try {
            // Without a scanned item the click does nothing.
            if (owner.scannedItem != null) {

                owner.loadStatuses(owner.scannedItem.getId());
                // Statuses are loaded even when no status panel exists. Only the panel swap
                // depends on it.
                if (owner.statusPanel != null) {

                    owner.detailsContainer.removeAll();
                    owner.detailsContainer.add(
                        owner.statusPanel,
                        BorderLayout.CENTER);
                    owner.refreshLayout();

                }
            }

        } catch (final ReadException ex) {

            // The exception's message becomes the body of the dialog, under a fixed title from the
            // bundle. The full exception goes to the log.
            final String msg = ex.getMessage();

            owner.mainWindow.getLogger()
                .log(
                        Level.SEVERE,
                        NonFoodMessages.getInstance()
                           .getString(
                                           "TVEPriceCheck.Blad_podczas_odczytu_informacji_o_statusach"),
                        ex);
            owner.mainWindow.showMessage(
                NonFoodMessages.getInstance()
                   .getString(
                                   "TVEPriceCheck.Wystapily_bledy_podczas_odczytu_statusow"),
                msg);

        }

    }

}
