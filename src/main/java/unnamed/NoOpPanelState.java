/*
 * Panel state for the recipient order details panel whose controls never change state:
 * setControlsEnabled and setEditable both do nothing, so only getPanel has an effect.
 */
package unnamed;

import javax.swing.JPanel;

class NoOpPanelState implements PanelProvider {
	final RecipientOrderEditor owner;

	NoOpPanelState(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public JPanel getPanel() {
		return owner.detailsPanel;
	}

	@Override
	public void setControlsEnabled(boolean enable) {
	}
	@Override public void setEditable(boolean enable) { setControlsEnabled(enable); }
}
