/*
 * Button handler that starts editing the current selection through the owning InvoiceForm's
 * editSelection.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditActionListener implements ActionListener {
	final InvoiceForm owner;
	EditActionListener(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		owner.editSelection();
	}
}
