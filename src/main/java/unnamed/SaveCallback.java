/*
 * Save action for a delivery editor. It catches every exception from save, logs it as SEVERE with
 * the document number, and shows an error dialog whose title and message are both the translated
 * save-error text.
 */
package unnamed;

import java.util.logging.Level;

class SaveCallback implements ActionHandler3 {
	
	SaveCallback(final DeliveryVisualEditor owner) {
		this.owner = owner;
	}
	
	@Override		
	public void handle(DocumentEvent event) {
		try {
			owner.save();
		} catch (Exception e1) {
			owner.logger.log(Level.SEVERE, "Błąd podczas zapisu akceptacji Rozbieżności Dostawy Zewnętrznej: "+owner.getDocument().getNumber(), e1);
			owner.dialogs.showError(Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Blad_podczas_zapisu_dokumentu")
					, Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Blad_podczas_zapisu_dokumentu"), e1);
		}
	}
	@Override public void perform(DocumentEvent event) { handle(event); }
	
	final DeliveryVisualEditor owner;
}
