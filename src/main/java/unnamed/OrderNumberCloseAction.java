/*
 * Close button listener for OrderNumberDialog: closes it without calling markConfirmed, so
 * isConfirmed keeps its previous value.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OrderNumberCloseAction implements ActionListener {
	final OrderNumberDialog dialog;
	
	OrderNumberCloseAction(OrderNumberDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.onClose(false);
	}
}
