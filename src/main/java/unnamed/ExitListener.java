/*
 * Button listener that closes the dialog of its owning multi-receipt panel; the event itself is
 * not used.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener implements ActionListener {
	
	final MultiReceiptPanel owner;

	ExitListener(MultiReceiptPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.closeDialog();
	}

}
