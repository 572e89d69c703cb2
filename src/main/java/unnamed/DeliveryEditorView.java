/*
 * Exposes the delivery editor's header panel and switches both date pickers, spinner and icon
 * button, between editable and read-only. contentPanel is set only by createEditorPanel, so
 * getPanel returns null before that runs.
 */
package unnamed;

import javax.swing.JPanel;

class DeliveryEditorView implements PanelProvider {
	final ExternalDeliveryEditor editor;

	DeliveryEditorView(ExternalDeliveryEditor externalDeliveryEditor) {
		super();
		this.editor = externalDeliveryEditor;
	}

	@Override
	public JPanel getPanel() {
		return this.editor.contentPanel;
	}

	@Override
	public void setEditable(boolean editable) {
		
		this.editor.issueDatePicker.getSpinner().setEnabled(editable);
		this.editor.issueDatePicker.getIconButton().setEnabled(editable);
		this.editor.deliveryDatePicker.getSpinner().setEnabled(editable);
		this.editor.deliveryDatePicker.getIconButton().setEnabled(editable);
		
	}
	
}
