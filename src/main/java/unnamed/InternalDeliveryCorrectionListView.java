/*
 * Lists internal delivery correction documents. The selected row's DocId key is handed, together
 * with the shared view, to MiniMarketActions.createInternalCorrectionFromDocument.
 */
package unnamed;

class InternalDeliveryCorrectionListView extends DocumentViewList {

	final DocumentEvent view;

	public InternalDeliveryCorrectionListView(DocumentListView model, DocumentEvent view) {
		super(model);
		this.view = view;
	}

	@Override
	public String getSelectLabel() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
	}

	@Override
	public String getTitle() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_korekty_dostawy_wewnetrznej");
	}

	@Override
	public String getDescription() {
		return "Lista dokumentów: rozbieżności dostawy wewnętrznej";
	}

	@Override
	public void openDocument(int selectedRow) {
		try {
			// Only the key is passed on; loading the record is left to
			// openInternalDeliveryCorrection.
			ItemKey docId = this.table.getKeyAt(selectedRow, "DocId");
			MiniMarketActions.createInternalCorrectionFromDocument(docId, view);
		} catch (Exception e) {
			e.printStackTrace();
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
		}
	}

}
