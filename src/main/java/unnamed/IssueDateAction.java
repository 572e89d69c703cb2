/*
 * Opens the manual issue-date window by calling each action listener registered on the issue date
 * picker's icon button directly, as a click would, passing a null event. perform forwards to
 * performAction.
 */
package unnamed;

import java.awt.event.ActionListener;

/**
 * Obsługa ręcznego ustawienia daty wystawienia
 */
class IssueDateAction implements ActionHandler3 {

	final WasteDocumentEditor edytor;

	IssueDateAction(WasteDocumentEditor e) {
		edytor = e;
	}

	@Override
	public void performAction(DocumentEvent de) {

		/* pokazujemy okno ręcznej daty wystawienia */
		ActionListener[] listeners = edytor.issueDateField.getIconButton().getActionListeners();
		for (ActionListener listener : listeners)
			listener.actionPerformed(null);

	}
	@Override public void perform(DocumentEvent de) { performAction(de); }
}
