/*
 * Starts customer card assignment through the controller, passing a null Integer and true.
 * Receipts that realize a customer order are refused with an error before the controller is
 * called.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CustomerAssignListener implements ActionListener {

	final ProductListModel owner;

	CustomerAssignListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (owner.receipt.isOrderRealization()) {
			owner.host.showError("","Dokument, kt\u00f3ry realizuje zam\u00f3wienie od odbiorcy nie mo\u017ce by\u0107 modyfikowany.");
			return;
		}
		Settings.getController().assignCustomerCard((Integer)null,true);
    }
}//CustomerAssignListener
