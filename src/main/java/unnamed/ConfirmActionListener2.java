/*
 * Button listener that asks the owning invoice items panel to save the invoice with a true flag; a
 * DocumentListException is only printed, not passed on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmActionListener2 implements ActionListener {
	
	final InvoiceItemsPanel owner;

	ConfirmActionListener2(InvoiceItemsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			owner.saveInvoice(true);
		} catch (DocumentListException fault) {
			fault.printStackTrace();
		}
	}

}
