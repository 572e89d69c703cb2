/*
 * Handles the cancel key on a receipt: it logs the key, applies two permission gates, and then
 * takes one of two branches. While editing, it discards pending changes and closes the view,
 * asking first if there are unsaved changes. Otherwise it leaves edit mode and, for a saved fiscal
 * receipt outside training mode, queues a view refresh on the event thread.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.KitchenPermissions;
import pl.com.galnolix.pcpos7.application.main.PrivilegeController;

class CancelReceiptActionListener implements ActionListener {

  CancelReceiptActionListener(ProductListModel receipt) {
    this.receipt = receipt;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    AppContext.getLogger().log(
            Level.FINE,
            NonFoodMessages.getInstance().getString("TVEReceipt.Klawisz_CANCEL"));

    try {

      // Read before any branch changes the receipt, so the refresh check at the end uses the saved
      // state from when the key was pressed.
      boolean wasSaved = receipt.editor.isSaved();

      // The cancel permission is only asked for when the state allows cancelling and the receipt
      // is not locked; a refused check ends the handler with nothing changed.
      if (receipt.editor.getState().isCancellable()
              && !receipt.locked
              && !Settings.getController().checkAccess(
              PrivilegeController.receiptCancelPermission,
              NonFoodMessages.getInstance().getString("TVEReceipt.Anulowanie_paragonu"))) {
        return;
      }

      // A second gate applies only with the kitchen module on and the receipt already sent to the
      // kitchen; locked receipts skip it, like the gate above.
      if (AppContext.isKitchenEnabled() && receipt.editor.getState().isSentToKitchen()
              && !receipt.locked
              && !Settings.getController().checkAccess(
              KitchenPermissions.deleteAfterKitchen,
              NonFoodMessages.getInstance().getString("TVEReceipt.Usuniecie_pozycji_paragonu_po_wyslaniu_na_kuchnie"))) {
        return;
      }

      if (receipt.editing) {

        if (receipt.editor.hasChanges()) {

          if (receipt.dialogs.showQuestion(
                  NonFoodMessages.getInstance().getString("TVEReceipt.Pytanie"),
                  NonFoodMessages.getInstance().getString(
                  "TVEReceipt.Czy_rezygnujesz_z_wprowadzonych_zmian")) != Answer.YES) {
            // The exception lands in the catch below, so answering anything but YES leaves the
            // changes and the open view as they were.
            throw new DocumentListException("");
          }
        }

        receipt.discardChanges();

        Settings.getController().closeView();

      } else {

        receipt.setEditing(false);

        if (!AppContext.isTraining() && wasSaved && Settings.getOptions().isFiscalPrint()) {
          // invokeLater runs the refresh after the current event has finished.
          EventQueue.invokeLater(new CancelReceiptRunnable(this));
        }
      }
    } catch (Exception ex) {
    }
  }
  
  final ProductListModel receipt;
}
