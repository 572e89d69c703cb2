/*
 * Exposes the owner form's panel with every add and remove button switched off, whatever flag is
 * passed, so the document cannot be edited through them.
 */
package unnamed;

import javax.swing.JPanel;

/**
 * Panel dokumentu
 * 
 *
 */
class InactivePanelControls implements PanelProvider {

	final DocumentForm owner;

	InactivePanelControls(final DocumentForm owner) {
		this.owner = owner;
	}

	@Override
	public JPanel getPanel() {
		return owner.panel;
	}

	@Override
	public void setButtonsEnabled(final boolean enable) {
		owner.activeControls.getAddButton().setEnabled(false);
		owner.activeControls.getRemoveButton().setEnabled(false);
		owner.inactiveControls.getAddButton().setEnabled(false);
		owner.inactiveControls.getRemoveButton().setEnabled(false);
	}
	/**
	 * setEditable goes through the same disabling.
	 */
	@Override public void setEditable(final boolean enable) { setButtonsEnabled(enable); }

}
