/*
 * Forwards the operator action to the function runner of the cash desk, which is fetched from
 * Settings on each event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CashDeskFunctionListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    Settings.getCashDesk().runCashDeskFunction();
  }
  
  CashDeskFunctionListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
