/*
 * Closes the data dialog without accepting when its action fires; a DocumentListException from the
 * close is caught and ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener2 implements ActionListener {
	final DataDialog dialog;

	CloseActionListener2(DataDialog dataDialog) {
		dialog = dataDialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			dialog.close(false);
		} catch (DocumentListException exception) {
		}
	}
}
