/*
 * Runs the panel's card number check when the check button is pressed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ===========================================================================================================================
class CheckButtonListener implements ActionListener {

	final ProfitCardPanel panel;

	CheckButtonListener(ProfitCardPanel panel) {
		this.panel = panel;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// false means an empty field is reported to the user, unlike the first check made from
		// createContents, which passes true.
		this.panel.checkCardNumber(false);
	}
}
