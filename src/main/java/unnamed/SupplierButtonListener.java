/*
 * Action listener holding a delivery editor; the acceptance form attaches it to the supplier
 * button and later disables that button.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SupplierButtonListener implements ActionListener {

	final DeliveryVisualEditor owner;

	SupplierButtonListener(final DeliveryVisualEditor owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
	}	
}
