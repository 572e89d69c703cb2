/*
 * Action handler, registered as LotView, that calls the delivery editor's showLots; perform
 * forwards to performAction.
 */
package unnamed;

class PanelRefreshAction implements ActionHandler3 {
	
	final DeliveryVisualEditor	edytor;

	PanelRefreshAction(DeliveryVisualEditor e) {
		edytor = e;
	}

	@Override
	public void performAction(DocumentEvent de) {
    	edytor.showLots();						
    }
	@Override public void perform(DocumentEvent de) { performAction(de); }
}
