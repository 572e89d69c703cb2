/*
 * Prepares an open reclamation document for editing and fills the action bar for it. populate
 * refreshes the dialog's fields and activates the comment field. It enables saving when the
 * document is neither closed nor read-only. It then adds one section with an optional menu button,
 * followed by print, save, close and comment buttons. Each button's shortcut comes from the dialog
 * and is registered with its key helper after the helper is reset. perform runs the same steps.
 */
package unnamed;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class DocumentToolbarBuilder implements ActionHandler3 {
	private final ReclamationDialog dialog;
	private final ActionBar toolbar;

	DocumentToolbarBuilder(final ReclamationDialog dialog, final ActionBar toolbar) {
		this.dialog = dialog;
		this.toolbar = toolbar;
	}

	@Override
	public void populate(final DocumentEvent documentEvent) {
		dialog.refreshFields();

		dialog.commentField.setActive(true);
		// The component is also made focusable so it can take keyboard focus, not just be marked
		// active.
		dialog.commentField.getComponent().setFocusable(true);

		// The save button is only ever enabled here, never disabled, so in other cases it keeps
		// whatever state the dialog gave it.
		if (!dialog.closed && !dialog.readOnly)
			dialog.saveButton.setEnabled(true);

		toolbar.addSection("TenDokument", "TenDokument"); //$NON-NLS-1$ //$NON-NLS-2$
		dialog.keyHelper.reset();

		KeyShortcut printKey = null;
		KeyShortcut saveKey = null;
		KeyShortcut closeKey = null;
		KeyShortcut commentKey = null;

		if (dialog.firstMenu)
			toolbar.addButton("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		printKey = dialog.printKey();
		dialog.keyHelper.register(printKey, "Wydruk"); //$NON-NLS-1$
		String printlabel = Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"); //$NON-NLS-1$
		printlabel = (dialog.isKeysShown() ? printKey.getKeyName() + " " : "") + printlabel; //$NON-NLS-1$	//$NON-NLS-2$
		toolbar.addButton(printlabel, ActionKeys.PRINT, "Wydruk", Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		saveKey = dialog.saveKey();
		dialog.keyHelper.register(saveKey, "Zapis"); //$NON-NLS-1$
		String savelabel = Translations.getBundle().getString("TVEExternalDelivery.Zapis"); //$NON-NLS-1$
		// Every button uses the same label scheme: with keys shown, the shortcut's key name and a
		// space come first; otherwise the label is just the translated text. The fourth argument
		// never carries the key.
		savelabel = (dialog.isKeysShown() ? saveKey.getKeyName() + " " : "") + savelabel; //$NON-NLS-1$	//$NON-NLS-2$
		toolbar.addButton(savelabel, ActionKeys.SAVE, "Zapis", Translations.getBundle().getString("TVEExternalDelivery.Zapis"), "TenDokument"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		closeKey = dialog.closeKey();
		dialog.keyHelper.register(closeKey, "Zamknij"); //$NON-NLS-1$
		String closelabel = Translations.getBundle().getString("TVEExternalDelivery.Zamknij"); //$NON-NLS-1$
		closelabel = (dialog.isKeysShown() ? closeKey.getKeyName() + " " : "") + closelabel; //$NON-NLS-1$	//$NON-NLS-2$
		toolbar.addButton(closelabel, ActionKeys.CLOSE, "Zamknij", Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), "TenDokument"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		commentKey = dialog.commentKey();
		dialog.keyHelper.register(commentKey, "AddDocComment"); //$NON-NLS-1$
		String commentlabel = Translations.getBundle().getString("TVEExternalDelivery.Komentarz"); //$NON-NLS-1$
		commentlabel = (dialog.isKeysShown() ? commentKey.getKeyName() + " " : "") + commentlabel; //$NON-NLS-1$	//$NON-NLS-2$
		// The comment button's fourth argument uses a different, longer translation key than its
		// label.
		toolbar.addButton(commentlabel, ActionKeys.ADD_COMMENT, "AddDocComment", Translations.getBundle().getString("TVEExternalDelivery.Mozliwosc_dodania_komentarza_do_dokumentu"), "TenDokument"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
	@Override public void perform(final DocumentEvent documentEvent) { populate(documentEvent); }
}
