package unnamed;

class PanelRefreshAction implements ActionHandler3 {
	
	final WasteDocumentEditor	edytor;

	PanelRefreshAction(WasteDocumentEditor e) {
		edytor = e;
	}

	@Override
	public void performAction(DocumentEvent de) {
    	// Registered under LotView in registerActions; the event is ignored.
    	edytor.p();						
    }
}
