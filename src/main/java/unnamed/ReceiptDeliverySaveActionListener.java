/*
 * Handles the save key for a delivery order. It stops when saving is not allowed, switches to the
 * delivery tab when tabs are enabled, and asks for a description when the order has no client. It
 * asks for a driver when none is set, saves as RECEIPT and refreshes. After a successful save it
 * either queues a view refresh when auto-print is on, or finishes the sale when the configured
 * answer is YES or YESSILENT.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.TerminalInfo;

class ReceiptDeliverySaveActionListener implements ActionListener {
  
  ReceiptDeliverySaveActionListener(ProductListModel receipt) {
    
    this.receipt = receipt;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    
    AppContext.getLogger().log(Level.FINE, "Klawisz ReceiptDeliverySave");
    
    if (!AppContext.canSave()) {
      return;
    }
    
    if (receipt.config.tabs.enabled) {
      receipt.tabbedPane.setSelectedComponent(receipt.deliveryTab);
    }

    // The description dialog appears only when the order has no client. setAccepted(true) runs
    // before the dialog and is cleared again if the dialog is cancelled.
    if (receipt.editor.getTransportOrder().getClient() == null) {

      try {
        
        receipt.editor.getTransportOrder().setAccepted(true);
        
        DeliveryDialog dialog = new DeliveryDialog(
          receipt.dialogs, new DeliveryOptions(true, false, false), 
          Settings.getDeliveryConfig().getOperator(), 
          receipt.editor.getTransportOrder(), 
          DisplayNames.of(TerminalInfo.getTerminalId(), TerminalInfo.getTerminalName()), 
          AppContext.getDeliveryState(), 
          Settings.getDeliveryConfig().getDeliveryTypes());
        
        receipt.dialogs.openDialog(dialog, true);
        
        if (dialog.isConfirmed()) {
          
          // The mode is set first, and the description is set on the object that setMode returns,
          // after truncation to 255.
          receipt.editor.setMode(DocumentMode.RECEIPT_GASTRO)
              .setDescription(CharsetCode.truncate(dialog.getDescription(), 255));
          
          AppContext.getLogger().log(Level.INFO, String.format("Zapisano opis rachunku: %s (TransactionUUID: %s)", dialog.getDescription(), receipt.editor.getTransactionUUID()));
          
        } else {
          
          receipt.editor.getTransportOrder().setAccepted(false);
          return;
        }

      } catch (RecordNotFoundException ex) {
        // After this exception the handler goes on to the driver step, with the order still marked
        // accepted.
        ex.printStackTrace();
        AppContext.getLogger().log(Level.WARNING, "[TReceiptDeliverySaveActionListener]", ex);
      }
    }

    // A driver is required; cancelling the driver dialog shows an error and the receipt is not
    // saved.
    if (receipt.editor.getDriver() == null) {

      DriverDialog dialog = new DriverDialog(receipt.dialogs);

      receipt.dialogs.openDialog(dialog, true);

      if (!dialog.isConfirmed()) {
        receipt.dialogs.showMessage(
                NonFoodMessages.getInstance().getString("TVEReceipt.Blad"),
                NonFoodMessages.getInstance().getString("TVEReceipt.Do_zamówienia_na_telefon_nalezy_przypisac_kierowce"));
        return;
      }

      receipt.editor.setDriverId(dialog.getDriver().getId());
      receipt.editor.setDelivery(true);

      receipt.editor.setDeliveryMode(-1);
    }

    boolean wasSaved = receipt.saveDocument(DocumentMode.RECEIPT, null);

    // The refresh runs only while both the product list and the editor exist.
    if (receipt.productList != null && receipt.editor != null) {
      receipt.refreshAll();
    }

    if (wasSaved) {
      if (Settings.getOptions().isAutoPrint()) {
        EventQueue.invokeLater(new ReceiptDeliverySaveRunnable(this));
      } else {
        // Without auto-print, the sale is finished only when the configured answer is YES or
        // YESSILENT; any other answer leaves the saved receipt open.
        if (receipt.config.answer == Answer2.YES
                || receipt.config.answer == Answer2.YESSILENT) {
          receipt.finishSale(true);
        }
      }
    }
  }
  
  final ProductListModel receipt;
}
