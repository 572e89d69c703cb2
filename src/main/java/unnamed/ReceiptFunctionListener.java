/*
 * Runs the receipt screen's own receipt function when the action fires. This handler does no
 * checks and no refresh.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiptFunctionListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    this.screen.runReceiptFunction();
  }
  
  ReceiptFunctionListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
