package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MethodPActionListener implements ActionListener {
	
	final InvoiceItemsPanel owner;

	MethodPActionListener(InvoiceItemsPanel owner) {
		this.owner = owner;
	}

	/**
	 * Delegates to the panel's moveDown; the event itself is not inspected.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.moveDown();
	}
	
}
