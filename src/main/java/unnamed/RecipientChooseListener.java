package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The recipient's button and action of a VAT invoice: the customer is chosen from the list of
 * recipients.
 */
class RecipientChooseListener implements ActionListener, ActionHandler3 {

    final InvoiceVatEditor owner;

    RecipientChooseListener(InvoiceVatEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.changeCustomerData();
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.changeCustomerData();
    }
}
