/*
 * Closes the texts editor without calling saveTexts, so edits typed into the fields never reach
 * the record. A DocumentListException from close is printed and swallowed.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener {
	final DocumentTextsEditor documentTextsEditor;

	CloseActionListener(DocumentTextsEditor documentTextsEditor) {
		super();
		this.documentTextsEditor = documentTextsEditor;
	}

	@Override
	public void actionPerformed(final ActionEvent event) {
		try {
			this.documentTextsEditor.close(false);
		} catch (DocumentListException e) {
			e.printStackTrace();
		}
	}
}
