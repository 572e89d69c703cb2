package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Enter in the recipient's field of a VAT invoice or an external issue opens the list that the
 * customer is chosen from.
 */
class RecipientKeyListener extends KeyAdapter {

    final Runnable choice;

    RecipientKeyListener(InvoiceVatEditor owner) {
        this.choice = owner::changeCustomerData;
    }

    RecipientKeyListener(ExternalIssueForm owner) {
        this.choice = owner::showRecipientDialog;
    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            e.consume();
            choice.run();
        }
    }
}
