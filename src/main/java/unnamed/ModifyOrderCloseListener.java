/*
 * Closes the order being modified on the screen and refreshes it. If the receipt realises a
 * customer order, it is refused with an error and left untouched.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModifyOrderCloseListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    if (this.screen.receipt.isOrderLinked()) {
      this.screen.host.showError("", "Dokument, który realizuje zamówienie od odbiorcy nie może być modyfikowany.");
      return;
    } 
    this.screen.closeOrder();
    this.screen.refresh();
  }
  
  ModifyOrderCloseListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
