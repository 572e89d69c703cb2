/*
 * Performing this action lists the documents of type 15 through MiniMarketActions.
 */
package unnamed;

final class DomesticReleaseListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.listDocumentsOfType(view, 15);
	}
}
