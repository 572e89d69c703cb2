/*
 * Lets the controller handle service payment, then refreshes the owner's view so the model's
 * display follows any change.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServicePaymentListener implements ActionListener {

	final ProductListModel owner;

	ServicePaymentListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Settings.getController().handleServicePayment();
		owner.refreshView();
    }
}//ServicePaymentListener
