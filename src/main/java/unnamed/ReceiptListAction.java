package unnamed;

/**
 * Stateless handler; the whole behaviour is showDocumentTypeList with type 1.
 */
final class ReceiptListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.showDocumentTypeList(view, 1);
	}
}
