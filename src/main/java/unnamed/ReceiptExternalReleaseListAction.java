package unnamed;

/**
 * Stateless handler delegating to showDocumentTypeList with type 13.
 */
final class ReceiptExternalReleaseListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.showDocumentTypeList(view, 13);
	}
}
