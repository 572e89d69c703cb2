/*
 * Forwards the action straight to the owner's closeReceipt, adding no checks of its own.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseReceiptListener implements ActionListener {

	final ProductListModel owner;

	CloseReceiptListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		owner.closeReceipt();

    }
}//CloseReceiptListener
