/*
 * Lists internal order documents, and opening a row passes its DocId key and the shared view to
 * MiniMarketActions.createInternalOrderFromDocument.
 */
package unnamed;

class InternalOrderListView extends DocumentViewList {

	final DocumentEvent view;

	public InternalOrderListView(DocumentListView model, DocumentEvent view) {
		super(model);
		this.view = view;
	}

	@Override
	public String getSelectLabel() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
	}

	@Override
	public String getTitle() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_zamowienia");
	}
	
	@Override
	public String getDescription() {
		return "Lista dokumentów: zamówienia wewnętrzne";
	}

	@Override
	public void openDocument(int selectedRow) {
		try {
			// The key comes from the DocId column of the selected row, and any failure here or in
			// the call is printed and shown as a read error.
			ItemKey docId = this.table.getKeyAt(selectedRow, "DocId");
			MiniMarketActions.createInternalOrderFromDocument(docId, view);
		} catch (Exception e) {
			e.printStackTrace();
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
		}
	}

}
