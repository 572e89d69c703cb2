package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Takes a StackedDialog off the dialog stack once it is closed.
 */
class DialogWindowListener extends WindowAdapter
{

	final StackedDialog dialog;

	DialogWindowListener(StackedDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosed(WindowEvent e)
	{
		StackedDialog.popDialog(dialog);
	}
}
