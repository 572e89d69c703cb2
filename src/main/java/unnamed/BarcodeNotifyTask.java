/*
 * Runnable that puts a barcode into the owner's barcode field and fires the field's action, as if
 * the code had been typed and confirmed.
 */
package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class BarcodeNotifyTask implements Runnable {

  final String code;
  final ProductListModel owner;

  BarcodeNotifyTask(ProductListModel owner, String code) {
    this.owner = owner;
    this.code = code;
  }

  @Override
  public void run() {
    try {
      AppContext.getLogger().log(Level.FINE, "TVEReceipt.notifyBarcode(): " + code);
      owner.barcodePanel.getBarcodeField().setText(code);
      owner.barcodePanel.getBarcodeField().postActionEvent();
    } catch (Throwable t) {
      AppContext.getLogger().log(Level.SEVERE, "TVEReceipt.notifyBarcode(), Error: " + t.getMessage(), t);
    } finally {
      AppContext.getProgress().setBusy(false);
      owner.taskQueue.remove(this);
    }
  }
}
