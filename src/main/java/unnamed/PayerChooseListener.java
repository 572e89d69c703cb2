package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The payer's button and action of a VAT invoice: the payer is chosen from the list of payers.
 */
class PayerChooseListener implements ActionListener, ActionHandler3 {

    final InvoiceVatEditor owner;

    PayerChooseListener(InvoiceVatEditor owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.choosePayer();
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.choosePayer();
    }
}
