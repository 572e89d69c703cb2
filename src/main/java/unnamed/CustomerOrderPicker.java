/*
 * Row editor that opens the chosen row of the EditorPanel as a customer order. setRowIndex loads
 * the record, builds a DocumentView in order mode and checks whether it is an offline order. It
 * then builds a DeliveryVisualEditor with INTERNAL_ORDER texts and shows it as the newest, active
 * view. Any exception stops the sequence and is reported as one error.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.DocumentColumns;

class CustomerOrderPicker implements RowEditor {

	private EditorPanel documents;
	private DocumentEvent view;

	public CustomerOrderPicker(EditorPanel documents, DocumentEvent view) {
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
		return "Wybierz dokument zamówienia od odbiorcy";
	}

	@Override
	public void setRowIndex(int selectedRow) {
		try {
			// The row's key identifies the document, and markDescriptionsDone is applied to the
			// raw record before the record becomes a DocumentView.
			ItemKey docId = documents.getRow(selectedRow).getKey();
			DataProvider dp = AppContext.getDatabase();
			
			DataRecord docRec = dp.loadRecord(docId, null);
			MiniMarketActions.markDescriptionsDone(docRec);

			DocumentView doc = DocumentLoader.loadDocument(docRec, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.INACTIVE_RECEIPT);
			doc.setOrderMode(true);
			
			// type 33 document with status 0 and no link of type 126
			boolean isOfflineOrder = false;
			// The flag becomes true only when the offline orders setting is also on. A failure in
			// this check is only printed, so the view still opens with isOfflineOrder false.
			try
			{
				if (doc != null && doc.getDocumentType() == 33 && doc.getStatus() == 0 && AppContext.getDatabase().getSettings().isOfflineOrdersEnabled())
				{
					DocumentLink exOrderLnk = doc.findLink(126);
					if (exOrderLnk == null)
					{
						isOfflineOrder = true;
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			
			DocumentTypeConfig texts = MiniMarketActions.loadDocumentTexts(DocumentKind.INTERNAL_ORDER);
			// The last argument carries the offline flag into the view.
			DeliveryVisualEditor view = DocumentViewFactory.createDayView(this.view, doc, AppContext.getViewSettings(), texts.values,
					texts.enabled, new DocumentColumnSource(DocumentColumns.DEFAULT), false, isOfflineOrder);
			
			this.view.showView(view, true);
			// The last view is the one just shown, and the guard keeps activateView from receiving
			// -1 when no view is open.
			if (this.view.getViewCount() > 0) {
				this.view.activateView(this.view.getViewCount()-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
		}
	}

}
