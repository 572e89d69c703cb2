/*
 * Deletes receipt items by barcode. The receipt must not realise a customer order or be closed,
 * and the cash desk must grant the barcode-cancel permission.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import pl.com.galnolix.pcpos7.application.main.Permission;

class DeleteByBarcodeListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    if (this.screen.receipt.isOrderLinked()) {
      this.screen.host.showError("", "Dokument, który realizuje zamówienie od odbiorcy nie może być modyfikowany.");
      return;
    } 
    if (this.screen.receipt.isClosed()) {
      this.screen.host.showError("", NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
      return;
    } 
    // If the permission is refused, no items are deleted and the screen is not refreshed.
    if (Settings.getCashDesk().isAllowed(Permission.CANCEL_BY_BARCODE, "Czy kasować poprzez kod kreskowy")) {
      this.screen.deleteItems();
      this.screen.refresh();
    } 
  }
  
  DeleteByBarcodeListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
