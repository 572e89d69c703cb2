/*
 * Action handler that forwards to the delivery editor's importInventoryFile; perform only calls
 * performAction.
 */
package unnamed;

class ImportFromInventoryFileAction implements ActionHandler3 {
	final DeliveryVisualEditor edytor;

	ImportFromInventoryFileAction(DeliveryVisualEditor le) {
		edytor = le;
	}

	@Override
	public void performAction(DocumentEvent de) {
		edytor.importInventoryFile();
	}
	@Override public void perform(DocumentEvent de) { performAction(de); }
}
