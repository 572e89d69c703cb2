package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener {
	final WebBrowserWindow owner;

	RefreshListener(WebBrowserWindow owner) {
		this.owner = owner;
	}

	/**
	 * Uses the url built in the constructor, so both placeholders stay filled.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// ponowne przypisanie adresu strony co spowoduje jej odswiezenie

		owner.browser.navigate(owner.url);
	}
}
