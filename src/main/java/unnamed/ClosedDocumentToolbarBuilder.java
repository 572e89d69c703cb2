/*
 * Fills the action bar for a reclamation document that is being closed. populate first asks the
 * dialog to close the document, then adds one section with an optional menu button and print and
 * close buttons. Each button's shortcut is registered with the dialog's key helper. perform runs
 * the same steps.
 */
package unnamed;

import pl.com.galnolix.keyboard.KeyShortcut;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;

class ClosedDocumentToolbarBuilder implements ActionHandler3 {
	private final ReclamationDialog dialog;
	private final ActionBar toolbar;

	ClosedDocumentToolbarBuilder(final ReclamationDialog dialog, final ActionBar toolbar) {
		this.dialog = dialog;
		this.toolbar = toolbar;
	}

	@Override
	public void populate(final DocumentEvent documentEvent) {
		try {
			dialog.closeDocument();
		} catch (final DocumentException dx) {
			dx.printStackTrace();
		}

		toolbar.addSection("TenDokument", "TenDokument"); //$NON-NLS-1$ //$NON-NLS-2$
		dialog.keyHelper.reset();

		KeyShortcut printKey = null;
		KeyShortcut closeKey = null;

		if (dialog.firstMenu)
			toolbar.addButton("Menu", ActionKeys.MENU, "pierwsza", "Menu", "TenDokument"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		printKey = dialog.printKey();
		dialog.keyHelper.register(printKey, "Wydruk"); //$NON-NLS-1$
		String printlabel = Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"); //$NON-NLS-1$
		// With keys shown and a shortcut named F5, the label becomes "F5 " plus the translated
		// text; the button's fourth argument always gets the text without the key.
		printlabel = (dialog.isKeysShown() ? printKey.getKeyName() + " " : "") + printlabel; //$NON-NLS-1$	//$NON-NLS-2$
		toolbar.addButton(printlabel, ActionKeys.PRINT, "Wydruk", Translations.getBundle().getString("TVEExternalDelivery.Wydruk_Dokumentu"), "TenDokument"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		closeKey = dialog.closeKey();
		dialog.keyHelper.register(closeKey, "Zamknij"); //$NON-NLS-1$
		String closelabel = Translations.getBundle().getString("TVEExternalDelivery.Zamknij"); //$NON-NLS-1$
		closelabel = (dialog.isKeysShown() ? closeKey.getKeyName() + " " : "") + closelabel; //$NON-NLS-1$	//$NON-NLS-2$
		toolbar.addButton(closelabel, ActionKeys.CLOSE, "Zamknij", Translations.getBundle().getString("TVEExternalDelivery.Zamknij"), "TenDokument"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	@Override public void perform(final DocumentEvent documentEvent) { populate(documentEvent); }
}
