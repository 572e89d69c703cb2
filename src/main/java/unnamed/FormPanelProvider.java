/*
 * Panel provider that hands out the editor's formPanel, built in buildMainPanel. onShown does
 * nothing, and setEditable only forwards to it, so neither call changes the panel.
 */
package unnamed;

import javax.swing.JPanel;

/**
 * Provider panelu formularza dokumentu
 */
class FormPanelProvider implements PanelProvider {

	final WasteDocumentEditor	edytor;

	FormPanelProvider(WasteDocumentEditor edytor) {
		this.edytor = edytor;
	}

	@Override
	public JPanel getPanel() {
		return edytor.formPanel;
	}

	@Override
	public void onShown(boolean value) {
		;
	}
	@Override public void setEditable(boolean value) { onShown(value); }

}
