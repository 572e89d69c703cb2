/*
 * Forwards the action to the owner's refreshReceipt, with no checks or state of its own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Klasa odświeżania odzcztu.
 *
 */

class ReceiptRefreshListener implements ActionListener {

	final ProductListModel owner;

	ReceiptRefreshListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
				owner.refreshReceipt();
	}
}//ReceiptRefreshListener
