package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import pl.com.galnolix.pcpos7.application.main.ActionKeys;
import pl.com.galnolix.pcpos7.application.main.MainConstants;

/**
 * Opens a text-entry dialog for one field of DocumentTextsEditor, using the row label as its
 * prompt and the field's current text as input. On acceptance the field takes the result as typed,
 * untrimmed and possibly empty; the record changes only when OK later calls saveTexts.
 */
class TextEditListener implements ActionListener {
	final String txt;
	final JTextField text2;
	final DocumentTextsEditor editor;

	TextEditListener(DocumentTextsEditor textEditor,
			String txt, final JTextField text2) {
		super();
		this.editor = textEditor;
		this.txt = txt;
		this.text2 = text2;
	}

	@Override
	public void actionPerformed(final ActionEvent r) {
		DocumentNumberDialog d = new DocumentNumberDialog(
				this.editor.buttonFactory, MainConstants.OK_KEY,
				ActionKeys.OK, MainConstants.CLOSE_KEY,
				ActionKeys.CLOSE, Settings.getCurrent()
						.getInputMode(), this.txt, "",
				this.text2.getText(), Settings.getCurrent().getInputLayout());
		this.editor.buttonFactory.showDialog(d, true);
		// A rejected dialog leaves the field's text as it was.
		if (d.isAccepted()) {
			this.text2.setText(d.getText());
		}
}
}
