/*
 * Exposes the owner form's panel and sets the enabled state of its two pairs of add and remove
 * buttons.
 */
package unnamed;

import javax.swing.JPanel;

/**
 * Kontrolki panelu
 * 
 *
 */
class ActivePanelControls implements PanelProvider {

	final DocumentForm owner;

	ActivePanelControls(final DocumentForm owner) {
		this.owner = owner;
	}

	@Override
	public JPanel getPanel() {
		return owner.panel;
	}

	@Override
	public void setButtonsEnabled(final boolean enable) {
		// The active pair takes its state from owner.editable, and the inactive pair is switched
		// off.
		owner.activeControls.getAddButton().setEnabled(owner.editable);
		owner.activeControls.getRemoveButton().setEnabled(owner.editable);
		owner.inactiveControls.getAddButton().setEnabled(false);
		owner.inactiveControls.getRemoveButton().setEnabled(false);
	}
	@Override public void setEditable(final boolean enable) { setButtonsEnabled(enable); }

}
