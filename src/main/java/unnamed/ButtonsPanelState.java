/*
 * Panel state for the recipient order header: returns the header panel and turns the button and
 * field of both choosers, plus the optional chooser when present, on or off together. setEditable
 * simply delegates to setControlsEnabled.
 */
package unnamed;

import javax.swing.JPanel;

class ButtonsPanelState implements PanelProvider {
	final RecipientOrderEditor owner;

	ButtonsPanelState(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public JPanel getPanel() {
		return owner.headerPanel;
	}

	@Override
	public void setControlsEnabled(boolean enable) {
		// the choosers can only be changed before a status is assigned
		if (owner.statusId != -1) {
			// Any statusId other than -1 skips both enabling and disabling, so the choosers keep
			// whatever state they had.
			return;
		}

		owner.firstChooser.getButton().setEnabled(enable);
		owner.firstChooser.getField().setEnabled(enable);
		owner.secondChooser.getButton().setEnabled(enable);
		owner.secondChooser.getField().setEnabled(enable);

		// The third chooser may be absent, hence the null check.
		if (owner.optionalChooser != null) {
			owner.optionalChooser.getButton().setEnabled(enable);
			owner.optionalChooser.getField().setEnabled(enable);
		}
	}
	@Override public void setEditable(boolean enable) { setControlsEnabled(enable); }
}
