/*
 * Saves the recipient order through the editor and logs its number. Any exception is logged as
 * severe with the number and shown in an error dialog whose title and message are the same
 * translated text. Edit mode is left unchanged either way.
 */
package unnamed;

import java.util.logging.Level;

class SaveAction2 implements ActionHandler3 {
	final RecipientOrderEditor owner;

	SaveAction2(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public void perform(DocumentEvent evt) {
		try {
			owner.save();

			owner.logger.log(Level.INFO, "Zapis dokumentu zamówienia od odbiorcy o numerze: " +
					owner.getDocument().getNumber());
		} catch (Exception e) {
			owner.logger.log(Level.SEVERE, "Błąd podczas zapisu Zamówienia od Odbiorcy: " +
					owner.getDocument().getNumber(), e);

			owner.windowManager.showError(Translations.getBundle().getString("TVEInternalOrder.Blad_podczas_zapisu_dokumentu"),
					Translations.getBundle().getString("TVEInternalOrder.Blad_podczas_zapisu_dokumentu"), e);
		}
	}
}
