package unnamed;

/**
 * List of the blank documents (type 1020); as the customer orders' list, a chosen row is loaded
 * and opened through MiniMarketActions.openDocument.
 */
class BlankDocumentListView extends CustomerOrderListView {

	public BlankDocumentListView(DocumentListView model, DocumentEvent view) {
		super(model, view);
	}

	@Override
	public String getTitle() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument");
	}

	@Override
	public String getListTitle() {
		return "Lista dokumentów";
	}

}
