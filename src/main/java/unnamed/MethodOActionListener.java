package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MethodOActionListener implements ActionListener {
	
	final InvoiceItemsPanel owner;

	MethodOActionListener(InvoiceItemsPanel owner) {
		this.owner = owner;
	}

	/**
	 * Delegates to the panel's moveUp; the event itself is not inspected.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.moveUp();
	}
	
}
