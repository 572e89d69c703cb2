/*
 * Shows a document number dialog using the configured mask pattern and company id, then reads its
 * result after show returns. A confirmed, non-blank value is trimmed and written to the text
 * field, the document number and the editor title.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class DocumentNumberButtonListener implements ActionListener {

	DocumentNumberButtonListener(DeliveryVisualEditor owner, JTextField field) {
		this.owner = owner;
		this.field = field;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		DocumentNumberDialog dialog = new DocumentNumberDialog(
				owner.dialogs, MainConstants.OK, ActionKeys.ACCEPT,
				MainConstants.CANCEL, ActionKeys.CANCEL, Settings.get().getMaskPattern(),
				Translations.get().getString("ADeliveryVisualEditor.Wprowadz_numer_dokumentu"), "", "", Settings.get().getCompanyId()
				);   
		
		owner.dialogs.show(dialog, true);
		try {
			// Blank or whitespace-only input changes nothing. Otherwise " A/1 " becomes "A/1" in
			// all three places.
			if (dialog.isConfirmed() && dialog.getValue().trim().length() > 0) {
				field.setText(dialog.getValue().trim());
				owner.getDocument().setDocumentNumber(dialog.getValue().trim());
				// The title is the titles prefix, one space, then the trimmed number.
				owner.setDocumentTitle((owner.titles.getPrefix() + " "+ dialog.getValue().trim()));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}	
	}

	final JTextField field;
	final DeliveryVisualEditor owner;	
}
