/*
 * Closes the current receipt through the cash desk from Settings, then refreshes the screen so it
 * shows the closed state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseReceiptListener2 implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    Settings.getCashDesk().closeReceipt();
    this.screen.refresh();
  }
  
  CloseReceiptListener2(ReceiptScreen screen) {
    this.screen = screen;
  }
}
