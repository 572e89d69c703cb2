/*
 * Asks MiniMarketActions.listDocumentsOfType to list type 12 documents on the given view.
 */
package unnamed;

final class ReceiptListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.listDocumentsOfType(view, 12);
	}
}
