/*
 * Same flow as the save-and-print handler, but with card mode switched off before asking for
 * confirmation of the document kind.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiptSaveListener implements ActionListener {
	final InvoiceForm owner;
	ReceiptSaveListener(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		owner.setCardMode(false);
		if (!pl.com.galnolix.pcpos7.application.main.AppContext.confirmDocument(owner.receipt.getDocumentKind(), "", owner.host)) {
			owner.resetForm();
		} else {
			owner.receipt.setClientLookup(new CustomerLookup(owner, null));
			owner.clientNameField.setText(owner.receipt.getClientName());
			owner.clientNipField.setText(owner.receipt.getClientNip());
		}
	}
}
