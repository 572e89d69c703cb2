/*
 * Switches the invoice form into card mode and asks for confirmation of the document kind. A
 * refusal resets the form. Otherwise a client lookup without filter is installed and the client's
 * name and NIP are shown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiptSaveAndPrintListener implements ActionListener {
	final InvoiceForm owner;
	ReceiptSaveAndPrintListener(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		owner.setCardMode(true);
		if (!pl.com.galnolix.pcpos7.application.main.AppContext.confirmDocument(owner.receipt.getDocumentKind(), "", owner.host)) {
			owner.resetForm();
		} else {
			owner.receipt.setClientLookup(new CustomerLookup(owner, null));
			owner.clientNameField.setText(owner.receipt.getClientName());
			owner.clientNipField.setText(owner.receipt.getClientNip());
		}
	}
}
