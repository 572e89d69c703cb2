/*
 * Row editor that opens an existing document for update. The chosen row's record is loaded and its
 * DocumentType is checked against a fixed set. The document service then prepares the update, and
 * a view specific to the type is built and shown. Types outside the set return silently, with no
 * view and no error. Each supported type pairs a loader, a DocumentKind text set and a
 * DocumentViewFactory method. The newest view is activated afterwards, and any exception in the
 * sequence ends in one error dialog.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class DocumentUpdater implements RowEditor {

	private EditorPanel documents;
	private DocumentEvent view;

	public DocumentUpdater(EditorPanel documents, DocumentEvent view) {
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
		return Messages.getBundle().getString("TMinimarketFunctions.Wybierz_aktualizaje_dokumentu");
	}

	@Override
	public void setRowIndex(int selectedRow) {
		try {
			// The selected row's key is used to load the record and to prepare the update, and it
			// is also passed to the contract view for type 1016.
			ItemKey docId = documents.getRow(selectedRow).getKey();
			DataProvider dp = AppContext.getDatabase();

			DataRecord docRec = dp.loadRecord(docId, null);
			MiniMarketActions.markDescriptionsDone(docRec);
			
			Object docConfig = null;

			// prepareUpdate runs only for the DocumentTypes the switch below handles.
			switch (docRec.getInt("DocumentType")) {
				case 1001 :
				case 1002 :
				case 1003 :
				case 1005 :
				case 1006 :
				case 1007 :
				case 1016 :
					break;
				default :
					return;
			}
			// This call runs after the type check and before any view is built, so if it fails no
			// new view opens and control goes to the catch.
			AppContext.getDatabase().getDocumentService().prepareUpdate(docId);

			DocumentView doc;
			DocumentTypeConfig texts;
			// Only DocumentTypes listed here reach this point; each opens its view.
			switch (docRec.getInt("DocumentType")) {
				case 1001 :
					// Every type except 1005 loads through loadDocument with
					// DocumentKind.INACTIVE_RECEIPT. The types differ in the text set and in the
					// factory method that builds the view. Type 1001 pairs EXTERNAL_DELIVERY texts
					// with the primary view.
					doc = DocumentLoader.loadDocument(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.INACTIVE_RECEIPT);

					texts = MiniMarketActions.loadDocumentTexts(DocumentKind.EXTERNAL_DELIVERY);
					DeliveryVisualEditor pview = DocumentViewFactory.createPrimaryView(view, doc, false, AppContext.getViewSettings(), true, false,
							texts.values, texts.enabled);
					
					view.showView(pview, true);
					break;
				case 1002 :
					doc = DocumentLoader.loadDocument(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.INACTIVE_RECEIPT);

					// Type 1002 pairs INTERNAL_DELIVERY texts with a receipt view.
					texts = MiniMarketActions.loadDocumentTexts(DocumentKind.INTERNAL_DELIVERY);
					DeliveryVisualEditor rview = DocumentViewFactory.createReceiptView(view, doc, false, AppContext.getViewSettings(),
							texts.values, texts.enabled, false);
					
					view.showView(rview, true);
					break;
				case 1003 :
					doc = DocumentLoader.loadDocument(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.INACTIVE_RECEIPT);
					// Of all the types, only 1003 switches the document to order mode before its
					// view is built.
					doc.setOrderMode(true);

					texts = MiniMarketActions.loadDocumentTexts(DocumentKind.INTERNAL_ORDER);
					DeliveryVisualEditor dview = DocumentViewFactory.createDeliveryView(view, doc, false, AppContext.getViewSettings(),
							texts.values, texts.enabled);
					
					view.showView(dview, true);
					break;
				case 1005 :
					// Inventory documents go through loadInventory with a progress counter, not
					// loadDocument, and produce an InventoryView.
					ProgressCounter progressCounter = this.view.startProgress(Messages.getBundle().getString("TMiniMarketFunctions.Odczyt_remanentu_z_bazy"), 0, true, true, false, true);
					InventoryView d = DocumentLoader.loadInventory(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), progressCounter);
					
					texts = MiniMarketActions.loadDocumentTexts(DocumentKind.INVENTORY);
					DeliveryVisualEditor cview = DocumentViewFactory.createCashView(view, d, false, false, AppContext.getViewSettings(), texts.values,
							texts.enabled);
					
					view.showView(cview, true);
					break;
				case 1006 :
					doc = DocumentLoader.loadDocument(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.INACTIVE_RECEIPT);

					// Type 1006 uses RECLAMATION texts with a dispatch view, and its second
					// boolean is true.
					texts = MiniMarketActions.loadDocumentTexts(DocumentKind.RECLAMATION);
					DeliveryVisualEditor dspview = DocumentViewFactory.createDispatchView(view, doc, false, true, false, false, AppContext.getViewSettings(),
							texts.values, texts.enabled);
					
					view.showView(dspview, true);
					break;
				case 1007 :
					doc = DocumentLoader.loadDocument(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.INACTIVE_RECEIPT);

					// Type 1007 uses WASTE texts with a correction view.
					texts = MiniMarketActions.loadDocumentTexts(DocumentKind.WASTE);
					DeliveryVisualEditor corview = DocumentViewFactory.createCorrectionView(view, doc, false, false, AppContext.getViewSettings(),
							texts.values, texts.enabled);
					
					view.showView(corview, true);
					break;
				case 1016 :
					// Type 1016 loads no text set, and its contract view receives the document key
					// instead.
					doc = DocumentLoader.loadDocument(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.INACTIVE_RECEIPT);

					DeliveryVisualEditor contview = DocumentViewFactory.createContractView(view, doc, false, AppContext.getViewSettings(), docId,
							false);
					
					view.showView(contview, true);
					break;
			}
			// The newest view is the one shown by the matching case, and the guard prevents
			// activating index -1.
			if (this.view.getViewCount() > 0) {
				this.view.activateView(this.view.getViewCount()-1);
			}
		} catch (Exception e) {
			// The error is shown before the stack trace is printed, and the method then returns
			// normally.
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
			e.printStackTrace();
		}
	}

}
