/*
 * Forwards any action it receives to the data dialog's dismiss method, ignoring the event itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DismissListener implements ActionListener {
	final DataDialog dialog;

	DismissListener(DataDialog dataDialog) {
		dialog = dataDialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		dialog.dismiss();
	}
}
