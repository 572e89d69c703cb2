/*
 * Keeps the dialog's three input fields in step with its toggle: each action enables them when the
 * toggle is selected and disables them otherwise.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CheckboxEnableListener implements ActionListener {
	final DataDialog dialog;

	CheckboxEnableListener(DataDialog dataDialog) {
		dialog = dataDialog;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		boolean selected = dialog.toggle.isSelected();
		dialog.nipField.setEnabled(selected);
		dialog.dateField.setEnabled(selected);
		dialog.amountField.setEnabled(selected);
	}
}
