/*
 * OK button listener for OrderNumberDialog. If validateNumber passes, it marks the dialog
 * confirmed before closing it, so the caller sees isConfirmed true. An empty number leaves the
 * dialog open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderNumberOkAction implements ActionListener {
	final OrderNumberDialog dialog;
	
	OrderNumberOkAction(OrderNumberDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (dialog.validateNumber() == false) {
			return;
		}

		dialog.markConfirmed();

		dialog.onClose(false);
	}
}
