package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MethodMActionListener implements ActionListener {
	
	final InvoiceItemsPanel owner;

	MethodMActionListener(InvoiceItemsPanel owner) {
		this.owner = owner;
	}

	/**
	 * Delegates to the panel's addItem; the event itself is not inspected.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		owner.addItem ();		
	}
	
}
