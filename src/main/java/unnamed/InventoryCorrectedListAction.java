/*
 * Opens the correction document for the fixed code 1005 through MiniMarketActions.
 */
package unnamed;

final class InventoryCorrectedListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.openCorrectionDocument(view, 1005);
	}
}
