package unnamed;

import javax.swing.JPanel;

/**
 * Provider panelu pomocniczego dokumentu (występującego nad panelem od dokumentu)
 */
class AuxPanelProvider implements PanelProvider {

	final WasteDocumentEditor edytor;

	AuxPanelProvider(WasteDocumentEditor edytor) {
		this.edytor = edytor;
	}

	@Override
	public JPanel getPanel() {
		// Read on each call; buildDetailPanel sets auxPanel before creating this provider.
		return edytor.auxPanel;
	}

	@Override
	public void onShown(boolean value) {
		;
	}
	@Override public void setEditable(boolean value) { onShown(value); }

}
