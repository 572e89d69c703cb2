package unnamed;

/**
 * Stateless handler delegating to showDocumentTypeList with type 9.
 */
final class InvoiceForReceiptListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.showDocumentTypeList(view, 9);
	}

}
