/*
 * Handles the receipt save key. Online document types are routed to their own save actions.
 * Documents with kitchen orders go to the delivery save. Otherwise the document is saved as a
 * RECEIPT, with a kitchen-order confirmation first in restaurant mode when configured. The
 * triggering button is disabled while saving, and after a successful save either a receipt refresh
 * is queued on the event thread or finishSave is called, depending on settings.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class PrintReceiptAction implements ActionListener {

    /**
     * Optional button that is disabled during the save; null is allowed and skips enabling and
     * disabling.
     */
    private javax.swing.JButton button;
    final ProductListModel owner;

    public PrintReceiptAction(final ProductListModel owner, javax.swing.JButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        if (owner.document.isWz()) {
            owner.panelHost.showMessage("Błąd", "Dokument może być wyłącznie zapisany jako WZ.");
            return;
        }

        // Each of these four online types is saved by its own listener and this action stops
        // there; any other type falls through to the receipt save.
        switch (owner.document.getType()) {
            case FakturaVATOnline:
                new IssueVatInvoiceListener(owner).actionPerformed(null);
                return;

            case WZOnline:
                new WzPetrolSaveListener(owner).actionPerformed(null);
                return;

            case WZParOnline:
                new SaveWzListener(owner).actionPerformed(null);
                return;

            case RWOnline:
                new SaveRwAction(owner).actionPerformed(null);
                return;
        }

        if (owner.document.hasKitchenOrders()) {
            new ReceiptDeliverySaveActionListener(owner).actionPerformed(null);
            return;
        }

        // jeśli skonfigurowano drukowanie pozycji dopisanych do zamówienia
        if (AppContext.isRestaurantMode()) {
            // Asks for kitchen confirmation only when the document has no addons and kitchen
            // printing is YES, or is ONLY_WHEN_KITCHEN_PRODUCT with at least one item carrying
            // addons; a declined confirmation cancels the whole save.
            if ((owner.document.getAddons() == null || owner.document.getAddons().isEmpty()) && (owner.kitchenPrint == KitchenPrint.YES || (owner.kitchenPrint == KitchenPrint.ONLY_WHEN_KITCHEN_PRODUCT && hasItemsWithAddons()))) {
                if (!owner.confirmKitchenOrder(true)) {
                    return;
                }
            }
        }

        // na czas sprzedaży wybieramy widok z pozycjami (jeżeli jest używany tryb z kartami)
        if (!owner.readOnly && owner.viewSettings.layout.tabbed) {
            owner.tabbedPane.setSelectedComponent(owner.saleTab);
        }

        // A snapshot of the document is kept in pendingState before saveDocument is called.
        owner.pendingState = owner.document.snapshot();

        if (button != null) {
            button.setEnabled(false);
        }

        try {
            boolean saved = owner.saveDocument(DocumentMode.RECEIPT, null);
            if (owner.view != null && owner.document != null) {
                owner.refreshView();
            }

            if (saved) {
                if (Settings.current().isPrintAfterReceipt()) {
                    // With print-after-receipt on, only the receipt refresh is queued through
                    // EventQueue and finishSave is not called.
                    java.awt.EventQueue.invokeLater(new RefreshAfterReceiptTask(this));
                } else {
                    // finishSave is skipped for read-only views and for confirm modes other than
                    // YES and YESSILENT.
                    if ((owner.viewSettings.confirmMode == ConfirmMode.YES || owner.viewSettings.confirmMode == ConfirmMode.YESSILENT) && !owner.readOnly) {
                        owner.finishSave(true);
                    }
                }
            }
        } finally {
            // Runs even when saveDocument throws, so the button is never left disabled.
            if (button != null) {
                button.setEnabled(true);
            }
        }
    }

    /**
     * Returns true at the first item whose addons array is non-empty; a PosException while reading
     * the list is printed and the method returns false.
     */
    private boolean hasItemsWithAddons() {
        try {
            for (int i = 0; i < owner.document.getItemList().size(); ++i) {
                if (owner.document.getItemList().get(i).getAddons().length != 0) {
                    return true;
                }
            }
        } catch (PosException e) {
            e.printStackTrace();
        }
        return false;
    }
}
