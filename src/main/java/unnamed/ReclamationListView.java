/*
 * Lists reclamation documents, which can be opened from a selected row or from a typed document
 * number. Both paths reach processReclamation, which loads the document as RECEIPT_REFUND and
 * shows a dispatch view with RECLAMATION texts. refundMode and the document's links decide whether
 * already-refunded elements are hidden. The DocumentNumberInput created in promptDocumentNumber
 * calls back into processReclamation and reports errors on this class's view.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class ReclamationListView extends DocumentViewList {

	/**
	 * This filter is set at construction, and TO_REFUND always hides already-refunded elements.
	 */
	final ReturnStatusFilter refundMode;
	final DocumentEvent view;

	public ReclamationListView(DocumentListView model, ReturnStatusFilter refundMode, DocumentEvent view) {
		super(model);
		this.refundMode = refundMode;
		this.view = view;
	}

	@Override
	public String getSelectLabel() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz");
	}

	@Override
	public String getTitle() {
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybierz_dokument_reklamacji");
	}
	
	@Override
	public String getDescription() {
		return "Lista dokumentów: reklamacji";
	}

	/**
	 * Only DocumentException is handled here; other exceptions reach the caller. openDocument
	 * catches them all, submitCode only DocumentException.
	 */
	void processReclamation(DataRecord docRec) {
		try {
			DocumentView doc = DocumentLoader.loadDocument(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.RECEIPT_REFUND);
			DocumentTypeConfig texts = MiniMarketActions.loadDocumentTexts(DocumentKind.RECLAMATION);
			// The flag starts false. TO_REFUND sets it directly; otherwise only the link walk for
			// a record type 4 document can set it.
			boolean hideElementsForAlreadyRefunded = false;
			if (refundMode == ReturnStatusFilter.TO_REFUND) {
				hideElementsForAlreadyRefunded = true;
			} else if (doc.getRecordType() == 4)
			{
				// a single link of type 6: take data from the linked type 8 document, or hide refunded elements when no linked key is found
				try
				{
					// A DocumentException in the link walk is only printed, so the view still
					// opens with whatever flag and source data were set before the exception.
					DocumentLink[] links = doc.getLinks();
					if (links.length == 1 && links[0].getType() == 6)
					{
						ItemKey linkKey = links[0].getKey();
						if (linkKey != null && !linkKey.isEmpty())
						{
							// Only the first returned key is examined.
							ItemKey[] linkedKeys = AppContext.getDatabase().findLinkedKeys(linkKey, true, 2);
							ItemKey linkedKey = linkedKeys[0];
							if (linkedKey != null && !linkedKey.isEmpty())
							{
								DataRecord linDocRec = AppContext.getDatabase().loadRecord(linkedKey, null);
								DocumentView linDoc = DocumentLoader.loadDocument(linDocRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.RECEIPT_REFUND);
								if (linDoc.getDocumentType() == 8)
								{
									// The linked document's source data is handed to doc only when
									// the linked document is type 8; otherwise doc keeps its own
									// data and the flag is unchanged.
									doc.setSourceData(linDoc.getSourceData());
								}
							}
							else
							{
								hideElementsForAlreadyRefunded = true;
							}
						}
					}
				}
				catch (DocumentException ex)
				{
					ex.printStackTrace();
				}
			}
			
			// The fourth boolean carries hideElementsForAlreadyRefunded, and the other three
			// booleans are false here.
			DeliveryVisualEditor view = DocumentViewFactory.createDispatchView(this.view, doc, false, false, false, hideElementsForAlreadyRefunded,
					AppContext.getViewSettings(), texts.values, texts.enabled);

			this.view.showView(view, true);
			if (this.view.getViewCount() > 0) {
				this.view.activateView(this.view.getViewCount()-1);
			}
		} catch (DocumentException e) {
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void openDocument(int selectedRow) {
		try {
			// The key is read from the DocId column. Load errors, and any exception other than
			// DocumentException from processReclamation, are caught here.
			ItemKey docId = this.table.getKeyAt(selectedRow, "DocId");
			DataRecord docRec = AppContext.getDatabase().loadRecord(docId, null);
			
			processReclamation(docRec);
		} catch (Exception e) {
			e.printStackTrace();
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
		}
	}

	@Override
	public boolean promptDocumentNumber() {
		// This list is passed as the handler's owner, so its submitCode reaches processReclamation
		// and this view.
		DocumentNumberInput input = new DocumentNumberInput(this);
		InputPanel panel = InputPanelFactory.create(view, input, Messages.getBundle().getString("TMiniMarketFunctions.Podaj_numer_dokumentu"), false);
		this.view.showDialog(panel, true);
		// Returns the handler's found field once showDialog returns, and the field starts false.
		return input.found;
	}

}
