package unnamed;

final class ReceiptRefundInvoiceListAction implements ActionHandler3 {

	@Override
	public void perform(DocumentEvent view) {
		MiniMarketActions.listDocumentsOfType(view, 12);
	}
}
