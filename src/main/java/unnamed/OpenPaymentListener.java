/*
 * Opens the payment step on the cash desk taken from Settings. This handler does not consult or
 * refresh the screen.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenPaymentListener implements ActionListener {
    final ReceiptScreen screen;
    
    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getCashDesk().openPayment();
    }
    
    OpenPaymentListener(ReceiptScreen screen) {
        this.screen = screen;
    }
}
