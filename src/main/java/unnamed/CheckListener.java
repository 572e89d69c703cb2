package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      // Any failure of the card operation is caught and ignored, with nothing shown here.
      Settings.getTerminal().perform(this.screen.host, CardOperation.CHECK);
    } catch (Exception ex) {}
  }
  
  CheckListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
