package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * List of the blank documents (type 1020); a chosen row is loaded and opened through
 * MiniMarketActions.openDocument.
 */
class BlankDocumentListView extends DocumentListBase {

	final DocumentEvent view;

	public BlankDocumentListView(DocumentListView model, DocumentEvent view) {
		super(model);
		this.view = view;
	}

	@Override
	public String getSelectLabel() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
	}

	@Override
	public String getTitle() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument");
	}

	@Override
	public String getListTitle() {
		return "Lista dokumentów";
	}

	@Override
	public void openRow(int selectedRow) {
		try {
			ItemKey docId = model.getReference(selectedRow, "DocId");
			StructValue docRec = ((DataProvider) AppContext.getDatabase()).loadRecord(docId, null);
			MiniMarketActions.openDocument(docRec, view, false);
		} catch (Exception e) {
			e.printStackTrace();
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
		}
	}

}
