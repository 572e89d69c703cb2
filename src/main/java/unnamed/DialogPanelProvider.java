/*
 * Supplies a panel by delegating to MiniMarketActions.showSelectionDialog with the DocumentEvent
 * view given at construction.
 */
package unnamed;

class DialogPanelProvider implements PrintDocument {

	DocumentEvent view;
	
	DialogPanelProvider(DocumentEvent view) {
		this.view = view;
	}
	
	@Override
    public DialogPanel createPanel() {
       return MiniMarketActions.showSelectionDialog(view);
    }
}
