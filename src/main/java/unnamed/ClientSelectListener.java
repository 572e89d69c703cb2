/*
 * Button listener that makes its owning multi-receipt panel reload the client data; the event
 * itself is not used.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClientSelectListener implements ActionListener {
	
	final MultiReceiptPanel owner;

	ClientSelectListener(MultiReceiptPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.reloadReceipt();
	}

}
