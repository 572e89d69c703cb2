package unnamed;

/**
 * Stateless handler delegating to showDocumentTypeList with type 15.
 */
final class DomesticReleaseListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.showDocumentTypeList(view, 15);
	}
}
