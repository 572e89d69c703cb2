/*
 * Creates a config panel for the host from the panel settings, shows it through showPanel with
 * true, and then refreshes the owner's view.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReceiptLoadListener implements ActionListener {

	final ProductListModel owner;

	ReceiptLoadListener(ProductListModel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Tworzy panel dla okna i go wyświetla.
		ConfigPanel itemPanel = Settings.getPanels().createConfigPanel(owner.host);
		owner.host.showPanel(itemPanel,true);
		owner.refreshView();
	}
}//ReceiptLoadListener
