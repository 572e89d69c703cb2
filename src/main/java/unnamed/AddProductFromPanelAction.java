package unnamed;

class AddProductFromPanelAction implements ActionHandler3 {
	
	final WasteDocumentEditor	edytor;

	AddProductFromPanelAction(WasteDocumentEditor e) {
		edytor = e;
	}

	@Override
	public void performAction(DocumentEvent de) {
    	// Registered under AddProductFromPanel; the event argument is not used.
    	edytor.aK();						
    }
}
