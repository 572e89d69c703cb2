/*
 * Handles a mini-market event by running the shared invoice-to-receipt listener, but only after
 * the current user passes the permission check.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.Permission;

final class InvoiceForReceiptAction implements MiniMarketHandler {
    @Override
    public void handle(final DocumentEvent event) {
        if (!Settings.getInstance().checkPermission(Permission.INVOICE_TO_RECEIPT, Messages.getBundle().getString("TMiniMarketFunctions.Faktura_do_paragonu"))) { // NOI18N
            return;
        }
        // The listener is passed a null event.
        MiniMarketActions.invoiceToReceiptListener.actionPerformed(null);
    }
}
