/*
 * Button listener that confirms the owning multi-receipt panel's selection, which also closes its
 * dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextStepListener implements ActionListener {
	
	final MultiReceiptPanel owner;

	NextStepListener(MultiReceiptPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.confirmSelection();
	}

}
