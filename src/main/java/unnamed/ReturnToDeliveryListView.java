/*
 * Lists return-to-internal-delivery documents, and opening a row passes its DocId key and the
 * shared view to MiniMarketActions.createReturnFromDocumentQuiet.
 */
package unnamed;

class ReturnToDeliveryListView extends DocumentViewList {

	final DocumentEvent view;

	public ReturnToDeliveryListView(DocumentListView model, DocumentEvent view) {
		super(model);
		this.view = view;
	}

	@Override
	public String getSelectLabel() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
	}

	@Override
	public String getTitle() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_zwrot_do_dostawy_wewnetrznej");
	}
	
	@Override
	public String getDescription() {
		return "Lista dokumentów: zwroty do dostaw wewnętrznych";
	}

	@Override
	public void openDocument(int selectedRow) {
		try {
			// Any exception from the key lookup or the call is printed and reported as a read
			// error.
			ItemKey docId = this.table.getKeyAt(selectedRow, "DocId");
			MiniMarketActions.createReturnFromDocumentQuiet(docId, view);
		} catch (Exception e) {
			e.printStackTrace();
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
		}
	}

}
