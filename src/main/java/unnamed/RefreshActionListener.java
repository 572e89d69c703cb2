/*
 * Refreshes the owner form on every action, the same refresh that Enter triggers in the barcode
 * listener.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshActionListener implements ActionListener {

	final DocumentForm owner;

	RefreshActionListener(final DocumentForm owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		owner.refresh();
	}

}
