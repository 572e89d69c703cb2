/*
 * Copies all ten fields into the record and then closes the texts editor, disposing its dialog and
 * popping its actions. A DocumentListException is printed, not rethrown.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkActionListener
implements
	ActionListener {
final DocumentTextsEditor editor;

OkActionListener(DocumentTextsEditor documentTextsEditor) {
super();
this.editor = documentTextsEditor;
}

@Override
public void actionPerformed(final ActionEvent event) {
try {
this.editor.saveTexts();
this.editor.close(false);
} catch (DocumentListException e) {
e.printStackTrace();
}
}
}
