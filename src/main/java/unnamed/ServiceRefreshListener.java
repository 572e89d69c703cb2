/*
 * Asks the controller to refresh services. Unlike the payment and recalculation actions, it does
 * not refresh the owner's view afterward.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceRefreshListener implements ActionListener {

	final ProductListModel owner;

	ServiceRefreshListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Settings.getController().refreshServices();
    }
}//ServiceRefreshListener
