/*
 * Closes the cash desk obtained from Settings when the action fires, then refreshes the receipt
 * screen.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MarkListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    Settings.getCashDesk().closeCashDesk();
    this.screen.refresh();
  }
  
  MarkListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
