package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Asks for the number of an order in the number dialog; a confirmed, non-blank number goes on the
 * document and into the window's title, which is where the order editor shows it.
 */
class OrderEditorDocumentNumberListener implements ActionListener {

	final OrderDeliveryEditor owner;

	OrderEditorDocumentNumberListener(OrderDeliveryEditor owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DocumentNumberDialog dialog = new DocumentNumberDialog(
				owner.dialogs, MainConstants.OK, ActionKeys.ACCEPT,
				MainConstants.CANCEL, ActionKeys.CANCEL, Settings.get().getMaskPattern(),
				Translations.getBundle().getString("ADeliveryVisualEditor.Wprowadz_numer_dokumentu"), "", "", Settings.get().getCompanyId());
		owner.dialogs.show(dialog, true);
		String number = dialog.getValue().trim();
		if (dialog.isConfirmed() && number.length() > 0) {
			owner.getDocument().setNumber(number);
			owner.setDocumentTitle(owner.documentData.getShortName() + " " + number);
		}
	}
}
