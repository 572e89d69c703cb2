/*
 * Starts modifying an order on the screen and refreshes it. If the receipt realises a customer
 * order, it is refused with an error and left unchanged.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModifyOrderListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    if (this.screen.receipt.isOrderLinked()) {
      this.screen.host.showError("", "Dokument, który realizuje zamówienie od odbiorcy nie może być modyfikowany.");
      return;
    } 
    this.screen.modifyOrder();
    this.screen.refresh();
  }
  
  ModifyOrderListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
