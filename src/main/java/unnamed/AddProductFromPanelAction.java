/*
 * Action handler that passes the add-from-panel request to the delivery editor's
 * addProductFromPanel; perform only forwards to performAction.
 */
package unnamed;

class AddProductFromPanelAction implements ActionHandler3 {
	
	final DeliveryVisualEditor	edytor;

	AddProductFromPanelAction(DeliveryVisualEditor e) {
		edytor = e;
	}

	@Override
	public void performAction(DocumentEvent de) {
    	edytor.addProductFromPanel();						
    }
	@Override public void perform(DocumentEvent de) { performAction(de); }
}
