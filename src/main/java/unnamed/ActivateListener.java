package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivateListener implements ActionListener {
  final ReceiptScreen screen;
  
  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      // Any failure of the card operation is caught and ignored, with nothing shown here.
      Settings.getTerminal().perform(this.screen.host, CardOperation.ACTIVATE);
    } catch (Exception ex) {}
  }
  
  ActivateListener(ReceiptScreen screen) {
    this.screen = screen;
  }
}
