/*
 * Action listener that closes the owning browser window by calling close with quietly set to
 * false.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {
	final WebBrowserWindow owner;

	CloseListener(WebBrowserWindow owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.close(false);
	}
}
