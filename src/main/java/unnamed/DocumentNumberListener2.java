/*
 * Opens a document number dialog on the owner's parent window. When it is confirmed with non-blank
 * input, it puts the trimmed number into the given text field, stores it in the owner's model and
 * retitles the document as the document name followed by a space and the number.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class DocumentNumberListener2 implements ActionListener {

	final DocumentForm owner;
	final JTextField numberField;

	DocumentNumberListener2(final DocumentForm owner, final JTextField numberField) {
		this.owner = owner;
		this.numberField = numberField;
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final DocumentNumberDialog dlgInput = new DocumentNumberDialog(owner.parent, MainConstants.TITLE_STYLE,
            ActionKeys.TITLE_KEY, MainConstants.INPUT_STYLE,
            ActionKeys.INPUT_KEY, Settings.getInstance().getKeyboardMode(), Translations.instance()
                .getString("ADeliveryVisualEditor.Wprowadz_numer_dokumentu"), "", "", Settings.getInstance().getDisplayMode());

		owner.parent.showDialog(dlgInput, true);
		try {
			// Blank or whitespace-only input is ignored, leaving the field, the model and the
			// title unchanged; any exception is only printed.
			if (dlgInput.isConfirmed() && (dlgInput.getInput().trim().length() > 0)) {
				numberField.setText(dlgInput.getInput().trim());
				owner.getModel().setDocumentNumber(dlgInput.getInput().trim());
				owner.setDocumentTitle(owner.rowUpdater.getDocumentName() + " " + dlgInput.getInput().trim());

			}

		} catch (final Exception e1) {
			e1.printStackTrace();
		}

	}

}
