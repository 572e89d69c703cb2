/*
 * Tells the operator that the cash limit was exceeded and shows the receipt's current cash box
 * balance, formatted with the pattern "0.00".
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CashLimitListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    Amount cashValue = this.screen.receipt.getCashBox().getBalance();
    this.screen.host.showError("Przekroczono limit gotówki w kasie", "Przekroczono limit gotówki w kasie.\nStan gotówki w kasie: " + cashValue.format("0.00"));
  }
  
  CashLimitListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
