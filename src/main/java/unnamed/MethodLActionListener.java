package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MethodLActionListener implements ActionListener {
	
	final InvoiceItemsPanel owner;

	MethodLActionListener(InvoiceItemsPanel owner) {
		this.owner = owner;
	}

	/**
	 * Delegates to the panel's removeItem; the event itself is not inspected.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.removeItem ();
	}
	
}
