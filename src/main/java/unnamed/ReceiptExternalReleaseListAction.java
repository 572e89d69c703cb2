/*
 * Hands the event's view to the shared listing of documents of type 13.
 */
package unnamed;

final class ReceiptExternalReleaseListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.listDocumentsOfType(view, 13);
	}
}
