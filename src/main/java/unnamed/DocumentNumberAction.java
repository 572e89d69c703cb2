/*
 * Opens a number-entry dialog when the number button is pressed. If the user confirms a non-blank
 * value, the trimmed number is written to the text field, the document data and the window title.
 * Exceptions thrown while applying it are only printed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Obsługa numeru dokumentu
 */
class DocumentNumberAction implements ActionListener {

	final WasteDocumentEditor edytor;
	final JTextField docNumber;

	DocumentNumberAction(WasteDocumentEditor edytor, JTextField docNumber) {
		this.edytor = edytor;
		this.docNumber = docNumber;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		DocumentNumberDialog nd = new DocumentNumberDialog(edytor.dialogs, pl.com.galnolix.pcpos7.application.main.MainConstants.PRIMARY_STYLE, pl.com.galnolix.pcpos7.application.main.ActionKeys.CONFIRM,
				pl.com.galnolix.pcpos7.application.main.MainConstants.SECONDARY_STYLE, pl.com.galnolix.pcpos7.application.main.ActionKeys.CANCEL, Settings.getDisplayConfig().getTextFieldFont(),
				Translations.getBundle().getString("ADeliveryVisualEditor.Wprowadz_numer_dokumentu"), "", "", Settings.getDisplayConfig().isUseVirtualKeyboard());

		edytor.dialogs.show(nd, true);

		try {
			// Input is trimmed before both the check and each use, so "  A12 " is stored as "A12",
			// and an all-blank entry leaves the field, data and title unchanged.
			if (nd.isConfirmed() && nd.getText().trim().length() > 0) {
				docNumber.setText(nd.getText().trim());
				edytor.getData().setNumber(nd.getText().trim());
				// The new title is documentData's title, a space, then the number; for example,
				// title "Straty" and number "A12" give "Straty A12".
				edytor.setDocumentTitle(edytor.documentData.getTitle() + " " + nd.getText().trim());

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
