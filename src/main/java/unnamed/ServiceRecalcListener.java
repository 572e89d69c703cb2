/*
 * Asks the controller to recalculate services, then refreshes the owner's view so totals shown
 * match the result.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ServiceRecalcListener implements ActionListener {

	final ProductListModel owner;

	ServiceRecalcListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Settings.getController().recalculateServices();
		owner.refreshView();
	}
}//ServiceRecalcListener
