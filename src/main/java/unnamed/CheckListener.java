package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      // Any failure of the card operation is caught and shown to the operator.
      Settings.getTerminal().perform(this.screen.host, CardOperation.CHECK);
    } catch (Exception ex) {
      this.screen.host.showError(NonFoodMessages.getInstance().getString("TVEReceipt.Blad"), String.valueOf(ex), ex);
    }
  }
  
  CheckListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
