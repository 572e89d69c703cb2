/*
 * Button handler that empties the form's fields by delegating to the owning InvoiceForm's
 * clearFields.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearActionListener implements ActionListener {
	final InvoiceForm owner;
	ClearActionListener(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		owner.clearFields();
	}
}
