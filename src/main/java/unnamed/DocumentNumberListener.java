/*
 * Asks the user for a document number in a dialog and, when it is accepted, writes the trimmed
 * number into the header field, the document and the window title.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

class DocumentNumberListener implements ActionListener {
	final JTextField field;
	final ExternalDeliveryEditor editor;

	DocumentNumberListener(ExternalDeliveryEditor externalDeliveryEditor, final JTextField field) {
		super();
		this.editor = externalDeliveryEditor;
		this.field = field;
	}

	@Override
	public void actionPerformed(final ActionEvent r) {
		// The prompt comes from the translation bundle, while input mode and layout come from the
		// current settings.
		DocumentNumberDialog d = new DocumentNumberDialog(
				this.editor.appContext, MainConstants.OK_KEY,
				ActionKeys.OK, MainConstants.CLOSE_KEY,
				ActionKeys.CLOSE, Settings.getCurrent()
						.getInputMode(), Translations.getBundle().getString("ADeliveryVisualEditor.Wprowadz_numer_dokumentu"), "", "",
				Settings.getCurrent().getInputLayout());
		this.editor.appContext.showDialog(d, true);
		try {
			// Blank input is ignored: "  A12 " trims to "A12" and is applied, while "   " trims to
			// length 0 and changes nothing.
			if (d.isAccepted() && d.getText().trim().length() > 0) {
				this.field.setText(d.getText().trim());
				this.editor.getDocument().setNumber(d.getText().trim());
				this.editor.setTitle(this.editor.documentType.getLabel() + " "
								+d.getText().trim());
			}
		} catch (Exception e1) {

			// Failures are printed and swallowed, and the field is set first, so it may already
			// show the new number when setNumber throws.
			e1.printStackTrace();
		}
	}
}
