/*
 * Lists internal receipt documents. openDocument loads the selected record and builds a
 * DocumentView of kind INACTIVE_RECEIPT. It shows the document in a debit view with
 * INTERNAL_DELIVERY texts and then activates the newest view.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class InternalReceiptListView extends DocumentViewList {

	final DocumentEvent view;

	public InternalReceiptListView(DocumentListView model, DocumentEvent view) {
		super(model);
		this.view = view;
	}

	@Override
	public String getSelectLabel() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
	}
	
	@Override
	public String getDescription() {
		return "Lista dokumentów: przyjęcia wewnętrznego";
	}

	@Override
	public String getTitle() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_przyjecia_wewnetrznego");
	}

	@Override
	public void openDocument(int selectedRow) {
		try {
			ItemKey docId = this.table.getKeyAt(selectedRow, "DocId");
			// Unlike the row editors, this class does not call markDescriptionsDone and does not
			// set order mode.
			DataRecord docRec = AppContext.getDatabase().loadRecord(docId, null);
			
			DocumentView doc = DocumentLoader.loadDocument(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.INACTIVE_RECEIPT);
			DocumentTypeConfig texts = MiniMarketActions.loadDocumentTexts(DocumentKind.INTERNAL_DELIVERY);
			// The local view shadows the field, and this.view is the container that receives the
			// new view.
			DeliveryVisualEditor view = DocumentViewFactory.createDebitView(this.view, doc, false, false, AppContext.getViewSettings(), texts.values,
					texts.enabled);
			
			this.view.showView(view, true);
			// The guard prevents activating index -1 when no view is open.
			if (this.view.getViewCount() > 0) {
				this.view.activateView(this.view.getViewCount()-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
		}
	}

}
