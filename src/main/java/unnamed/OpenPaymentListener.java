package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenPaymentListener implements ActionListener {
    final ProductListModel screen;
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Opens payment through the shared cash desk, not through this screen.
        Settings.getCashDesk().openPayment();
    }
    
    OpenPaymentListener(ProductListModel screen) {
        this.screen = screen;
    }
}
