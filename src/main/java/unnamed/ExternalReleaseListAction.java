/*
 * Lists the documents of type 14 for the view through MiniMarketActions.
 */
package unnamed;

final class ExternalReleaseListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.listDocumentsOfType(view, 14);
	}
}
