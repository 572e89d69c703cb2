package unnamed;

/**
 * Stateless handler delegating to showDocumentTypeList with type 14.
 */
final class ExternalReleaseListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.showDocumentTypeList(view, 14);
	}
}
