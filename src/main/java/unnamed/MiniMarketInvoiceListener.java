/*
 * Hands the action to MiniMarketActions to create a VAT invoice, passing only the screen's host.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MiniMarketInvoiceListener implements ActionListener {
    final ReceiptScreen screen;
    
    @Override
    public void actionPerformed(ActionEvent e) {
        MiniMarketActions.createVatInvoice(this.screen.host);
    }
    
    MiniMarketInvoiceListener(ReceiptScreen screen) {
        this.screen = screen;
    }
}
