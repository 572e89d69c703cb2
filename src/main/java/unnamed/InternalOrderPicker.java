package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Lets the user pick a document row and opens it as an internal order in a delivery view.
 */
class InternalOrderPicker implements RowEditor {

	private EditorPanel documents;
	private DocumentEvent view;

	public InternalOrderPicker(EditorPanel documents, DocumentEvent view) {
		super();
		this.documents = documents;
		this.view = view;
	}

	@Override
	public EditorPanel getRowEditor() {
		return documents;
	}

	@Override
	public String getSubtitle() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
	}

	@Override
	public String getTitle() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_akceptacji_zamowiania_wewnetrznego");
	}

	@Override
	public void setRowIndex(int selectedRow) {
		// Any failure, including while building or showing the view, is reported with the same
		// database-read message.
		try {
			ItemKey docId = documents.getRow(selectedRow).getKey();
			DataProvider dp = AppContext.getDatabase();
			DataRecord docRec = dp.loadRecord(docId, null);
			MiniMarketActions.markDescriptionsDone(docRec);
			
			// The document is loaded as INACTIVE_RECEIPT, while its texts come from
			// INTERNAL_ORDER; the two kinds are chosen independently.
			DocumentView doc = DocumentLoader.loadDocument(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.INACTIVE_RECEIPT);
			doc.setOrderMode(true);

			DocumentTypeConfig texts = MiniMarketActions.loadDocumentTexts(DocumentKind.INTERNAL_ORDER);
			DeliveryVisualEditor view = DocumentViewFactory.createDeliveryView(this.view, doc, true, AppContext.getViewSettings(),
					texts.values, texts.enabled);
			
			this.view.showView(view, true);
			// The new view is the last one, so activate index count-1; the guard avoids index -1.
			if (this.view.getViewCount() > 0) {
				this.view.activateView(this.view.getViewCount()-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
		}
	}

}
