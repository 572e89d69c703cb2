/*
 * Button handler that reloads the invoice form's data through its refreshData method.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadActionListener implements ActionListener {
	final InvoiceForm owner;
	ReloadActionListener(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		owner.refreshData();
	}
}
