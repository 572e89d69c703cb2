package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The invoice window's address button: edits the delivery address. */
class AddressEditListener implements ActionListener {

    final VatInvoicePanel owner;

    AddressEditListener(VatInvoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.editCustomerAddress();
    }
}
