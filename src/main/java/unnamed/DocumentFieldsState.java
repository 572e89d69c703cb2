package unnamed;

import javax.swing.JPanel;

/**
 * Supplies the editor's header panel and switches all of its input fields on or off together.
 */
class DocumentFieldsState implements PanelProvider {
	final PackagingTurnoverEditor owner;

	DocumentFieldsState(PackagingTurnoverEditor editor) {
		this.owner = editor;
	}

	@Override
	public JPanel getPanel() {
		return owner.contentPanel;
	}

	@Override
	public void setControlsEnabled(boolean enable) {
		owner.dateTimePicker.setEnabled(enable);
		owner.partnerButton.setEnabled(enable);
		owner.taxNumberField.setEnabled(enable);
		// The contractor stays enabled but read-only; dropping focusability keeps it and the
		// delivery number out of tab order.
		owner.partnerArea.setEditable(enable);
		owner.partnerArea.setFocusable(enable);
		owner.documentButton.setEnabled(enable);
		owner.directionBox.setEnabled(enable);
		owner.sourceNumberField.setEnabled(enable);
		owner.sourceNumberField.setFocusable(enable);
	}
	@Override public void setEditable(boolean enable) { setControlsEnabled(enable); }
}
