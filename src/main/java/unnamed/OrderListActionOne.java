/*
 * Asks MiniMarketActions.listDocumentsOfType to list type 1 documents on the given view.
 */
package unnamed;

final class OrderListActionOne implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.listDocumentsOfType(view, 1);
	}
}
