/*
 * Asks MiniMarketActions.listDocumentsOfType to list type 9 documents on the given view.
 */
package unnamed;

final class ReclamationListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.listDocumentsOfType(view, 9);
	}

}
