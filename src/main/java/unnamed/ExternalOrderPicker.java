/*
 * Row editor for external order acceptance documents. The chosen row's record is loaded, marked
 * with markDescriptionsDone and turned into a DocumentView in order mode. It is shown through
 * createStockView with EXTERNAL_ORDER texts and becomes the newest, active view. Any failure is
 * printed and reported as one read error.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class ExternalOrderPicker implements RowEditor {

	private EditorPanel documents;
	private DocumentEvent view;

	public ExternalOrderPicker(EditorPanel documents, DocumentEvent view) {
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
		return "Wybierz dokument akceptacji zamówienia zewnętrznego";
	}

	@Override
	public void setRowIndex(int selectedRow) {
		try {
			ItemKey docId = documents.getRow(selectedRow).getKey();
			DataProvider dp = AppContext.getDatabase();
			DataRecord docRec = dp.loadRecord(docId, null);
			MiniMarketActions.markDescriptionsDone(docRec);
			
			DocumentView doc = DocumentLoader.loadDocument(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.INACTIVE_RECEIPT);
			// Order mode is set before the view is created, so the view is built from a document
			// that is already in that mode.
			doc.setOrderMode(true);

			DocumentTypeConfig texts = MiniMarketActions.loadDocumentTexts(DocumentKind.EXTERNAL_ORDER);
			DeliveryVisualEditor view = DocumentViewFactory.createStockView(this.view, doc, true, AppContext.getViewSettings(),
					texts.values, texts.enabled);
			
			this.view.showView(view, true);
			// The guard keeps activateView from receiving -1 when no view is open.
			if (this.view.getViewCount() > 0) {
				this.view.activateView(this.view.getViewCount()-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
		}
	}

}
