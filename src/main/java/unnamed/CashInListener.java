/*
 * Starts a cash-in on the cash desk from Settings when the action fires, passing false as its only
 * argument.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CashInListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    Settings.getCashDesk().cashIn(false);
  }
  
  CashInListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
