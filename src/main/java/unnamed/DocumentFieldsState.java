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
		return owner.headerPanel;
	}

	@Override
	public void setControlsEnabled(boolean enable) {
		owner.issueDateControl.setEnabled(enable);
		owner.contractorChooser.getButton().setEnabled(enable);
		owner.contractorChooser.getField().setEnabled(enable);
		// The description stays enabled but read-only; dropping focusability keeps it and the
		// notes out of tab order.
		owner.descriptionField.setEditable(enable);
		owner.descriptionField.setFocusable(enable);
		owner.deliveryDateControl.setEnabled(enable);
		owner.paymentControl.setEnabled(enable);
		owner.notesField.setEnabled(enable);
		owner.notesField.setFocusable(enable);
	}
}
