/*
 * Loads the data dialog's content: it moves focus to the button, reads the date from the data
 * source's date picker, marks the dialog loaded and refreshes it, printing any failure.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FetchDataListener implements ActionListener {
	final ToolbarButton button;
	final DataDialog dialog;

	FetchDataListener(DataDialog dataDialog, ToolbarButton toolbarButton) {
		dialog = dataDialog;
		button = toolbarButton;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		button.requestFocus();
		try {
			dialog.date = dialog.dataSource.getDatePicker().getDate();
			dialog.loaded = true;
			dialog.refresh();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
