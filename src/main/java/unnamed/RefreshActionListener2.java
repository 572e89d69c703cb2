/*
 * Button listener that reloads the receipt data on the owning invoice items panel and then reloads
 * its content panel, in that order.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener2 implements ActionListener {
	
	final InvoiceItemsPanel owner;

	RefreshActionListener2(InvoiceItemsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.reloadReceipt();
		owner.contentPanel.reload();
	}

}
