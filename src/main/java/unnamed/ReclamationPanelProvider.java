/*
 * Exposes the reclamation dialog's panel; setActive ignores its argument and setEditable only
 * forwards to it.
 */
package unnamed;

import javax.swing.JPanel;

class ReclamationPanelProvider implements PanelProvider {
	private final ReclamationDialog owner;

	ReclamationPanelProvider(final ReclamationDialog owner) {
		this.owner = owner;
	}

	@Override
	public void setActive(final boolean active) {}
	@Override public void setEditable(final boolean active) { setActive(active); }

	@Override
	public JPanel getPanel() {
		return owner.panel;
	}
}
