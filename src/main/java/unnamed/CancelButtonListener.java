package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ===========================================================================================================================
class CancelButtonListener implements ActionListener {

	final ProfitCardPanel panel;

	CancelButtonListener(ProfitCardPanel panel) {
		this.panel = panel;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Closes with exitByOk false. closeDialog() ignores a panel that is already closed.
		this.panel.closeDialog(false);
	}
}
