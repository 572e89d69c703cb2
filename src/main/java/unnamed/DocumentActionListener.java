/*
 * Swing action listener that runs a correction editor's save. SaveException, DocumentException and
 * DataException2 each get the same handling. Other unchecked exceptions are not caught here.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Saves the editor's document. Save, document and data errors are printed and shown to the user.
 */
class DocumentActionListener implements ActionListener {
	DocumentActionListener(final DeliveryCorrectionEditor delegate) {
		this.owner = delegate;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			owner.save();
		} catch (SaveException e1) {
			e1.printStackTrace();
			// The dialog title is the translated save-error text, and its body is the exception's
			// localized message.
			AppContext.showError(Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Blad_podczas_zapisu_dokumentu"), e1.getLocalizedMessage());
		} catch (DocumentException e1) {
			e1.printStackTrace();
			AppContext.showError(Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Blad_podczas_zapisu_dokumentu"), e1.getLocalizedMessage());
		} catch (DataException2 e1) {
			e1.printStackTrace();
			AppContext.showError(Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Blad_podczas_zapisu_dokumentu"), e1.getLocalizedMessage());
		}
	}	

	final DeliveryCorrectionEditor owner;	
}
