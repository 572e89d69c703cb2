/*
 * Passes the view and the number 1016 to MiniMarketActions to open a correction document.
 */
package unnamed;

final class ObrotOpakowaniamiCorrectedListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.openCorrectionDocument(view, 1016);
	}
}
