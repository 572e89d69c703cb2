/*
 * Action handler that calls the delivery editor's importFromInventoryReader with true; perform
 * only calls performAction.
 */
package unnamed;

class ImportFromInwentaryzatorAction implements ActionHandler3 {
	final DeliveryVisualEditor edytor;

	ImportFromInwentaryzatorAction(DeliveryVisualEditor le) {
		edytor = le;
	}

	@Override
	public void performAction(DocumentEvent de) {
		edytor.importFromInventoryReader(true);
	}
	@Override public void perform(DocumentEvent de) { performAction(de); }
}
