/*
 * Lists customer order documents and opens the chosen row: the row's DocId key loads a record from
 * the application database, and MiniMarketActions.openDocument shows it through the shared
 * DocumentEvent view, with false as its last argument.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class CustomerOrderListView extends DocumentViewList {

	/**
	 * Receives the opened document and any error dialog.
	 */
	final DocumentEvent view;

	public CustomerOrderListView(DocumentListView model, DocumentEvent view) {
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
		return "Lista dokumentów: zamówienia od odbiorców";
	}

	@Override
	public void openDocument(int selectedRow) {
		try {
			ItemKey docId = this.table.getKeyAt(selectedRow, "DocId");
			StructValue docRec = AppContext.getDatabase().loadRecord(docId, null);
			MiniMarketActions.openDocument(docRec, view, false);
		} catch (Exception e) {
			// Any failure in the key lookup, the load or the open is printed and shown as a read
			// error with the exception message, and nothing is rethrown.
			e.printStackTrace();
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
		}
	}

}
