package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the recipient's field of a VAT invoice opens the list that the customer is chosen from.
 */
class RecipientKeyListener extends KeyAdapter {

    final InvoiceVatEditor owner;

    RecipientKeyListener(InvoiceVatEditor owner) {
        this.owner = owner;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            e.consume();
            owner.changeCustomerData();
        }
    }
}
