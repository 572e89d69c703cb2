/*
 * Asks for a customer card code and looks up the client record by that card. On success it shows
 * the client name and sets the owner's receipt key from the record id. A failed lookup instead
 * asks whether the raw code should still be kept for searching.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.CardSettings;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class CardSearchListener implements ActionListener {
	final MultiReceiptPanel owner;
	CardSearchListener(MultiReceiptPanel owner) {
		this.owner = owner;
	}
	@Override
	public void actionPerformed(ActionEvent action) {
		DocumentNumberDialog dialog = new DocumentNumberDialog(owner.buttonFactory, MainConstants.PRIMARY_STYLE, ActionKeys.CONFIRM, MainConstants.SECONDARY_STYLE, ActionKeys.CANCEL, Settings.inputDefaults().getInputStyle(), NonFoodMessages.getInstance().getString("TVEReceipt.Kod_karty"), "", "", Settings.inputDefaults().getInputOptions());
		owner.buttonFactory.showDialog(dialog, true);
		if (dialog.isConfirmed()) {
			// An empty code or a cancelled dialog leaves the panel unchanged.
			if (dialog.getValue().length() > 0) {
				CardKey cardKey = CardKeyFactory.create(dialog.getValue(), CardSettings.getPrefix(), CardSettings.getSuffix());
				OfficeRecord office;
				try {
					office = pl.com.galnolix.pcpos7.application.main.AppContext.services().clients().findByCard(cardKey);
				} catch (Exception e) {
					e.printStackTrace();
					if (owner.buttonFactory.askQuestion(NonFoodMessages.getInstance().getString("TVEInvoiceToMultiReceipt.Brak_klienta_z_numerem_karty"), NonFoodMessages.getInstance().getString("TVEInvoiceToMultiReceipt.Brak_klienta_z_numerem_karty") + ": " + dialog.getValue() + "." + NonFoodMessages.getInstance().getString("TVEInvoiceToMultiReceipt.Czy_chcesz_uzyc_tego_numeru_do_wyszukiwania")) == Answer.YES) {
						owner.cardCodeLabel.setText(dialog.getValue());
						owner.cardCode = dialog.getValue();
					}
					office = null;
				}
				if (office != null) {
					// While codeChanged is set, the client name and key are left alone and only
					// the card code is updated.
					if (!owner.codeChanged) {
						owner.clientArea.setText(office.getName());
						owner.clientArea.setForeground(Color.BLUE);
						try {
							owner.receiptId = KeyFactory.getInstance().createKey(office.getId());
						} catch (KeyException e) {
							e.printStackTrace();
						}
					}
					owner.cardCodeLabel.setText(dialog.getValue());
					owner.cardCode = dialog.getValue();
				}
			}
		}
	}
}
