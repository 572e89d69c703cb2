/*
 * Lets a return to a receipt go ahead only with the RETURN_TO_RECEIPT permission, then starts it
 * through the inventory listener with no event.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.Permission;

final class ReceiptRefundAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        if (!Settings.getInstance().checkPermission(Permission.RETURN_TO_RECEIPT, Messages.getBundle().getString("TMiniMarketFunctions.Zwrot_do_paragonu"))) { // NOI18N
            return;
        }
        MiniMarketActions.inventoryListener.actionPerformed(null);
    }
}
