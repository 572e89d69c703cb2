package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Takes a StackedDialog owned by a frame off the dialog stack once it is closed.
 */
class FrameWindowListener extends WindowAdapter
{

	final StackedDialog dialog;

	FrameWindowListener(StackedDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void windowClosed(WindowEvent e)
	{
		StackedDialog.popDialog(dialog);
	}
}
