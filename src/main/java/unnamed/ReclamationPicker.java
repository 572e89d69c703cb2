/*
 * Row editor for reclamation documents. The chosen row's record is loaded and combined with the
 * operator and shift ids of the current shift. The result is loaded as a DocumentView and shown in
 * a dispatch view with RECLAMATION texts, then activated as the newest view.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.MainModel;

class ReclamationPicker implements RowEditor {

	private EditorPanel documents;
	private DocumentEvent view;

	public ReclamationPicker(EditorPanel documents, DocumentEvent view) {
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
		return Messages.getBundle().getString("TMiniMarketFunctions.Wybieranie_dokumentu_reklamacji");
	}

	@Override
	public void setRowIndex(int selectedRow) {
		try {
			ItemKey docId = documents.getRow(selectedRow).getKey();
			DataProvider dp = AppContext.getDatabase();
			DataRecord docRec = dp.loadRecord(docId, null);
			MiniMarketActions.markDescriptionsDone(docRec);
			
			MainModel mm = AppContext.getSessionManager().getMainModel();
			// These query values come from the main model's current shift.
			// RecordListFactory.create receives them with the loaded record, and its result, not
			// docRec, is what gets loaded.
			StructValue qv = new StructValue();
			qv.setString("OperatorId", mm.getShift().getOperatorId());
			qv.setInteger("ShiftId", mm.getShift().getShiftId());
			
			DataRecord rl = RecordListFactory.create(docRec, qv);
			DocumentView doc = DocumentLoader.loadDocument(rl, AppContext.getDatabase(), AppContext.getDocumentSettings(), AppContext.getRuntimeSettings(), DocumentKind.INACTIVE_RECEIPT);
			DocumentTypeConfig texts = MiniMarketActions.loadDocumentTexts(DocumentKind.RECLAMATION);
			// The third boolean is true here, whereas ReclamationListView passes false in that
			// position.
			DeliveryVisualEditor view = DocumentViewFactory.createDispatchView(this.view, doc, false, false, true, false,
					AppContext.getViewSettings(), texts.values, texts.enabled);
			

			this.view.showView(view, true);
			if (this.view.getViewCount() > 0) {
				this.view.activateView(this.view.getViewCount()-1);
			}
		} catch (Exception e) {
			// Any failure, including one from reading the current shift, ends here as one read
			// error.
			view.showError(Messages.getBundle().getString("TMiniMarketFunctions.Blad_podczas_odczytu_dokumentu_z_bazy"), e.getMessage());
			e.printStackTrace();
		}
	}

}
