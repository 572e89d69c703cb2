package unnamed;

/**
 * Takes a StackedDialog owned by a frame off the dialog stack once it is closed.
 */
class FrameWindowListener extends DialogWindowListener
{

	FrameWindowListener(StackedDialog dialog)
	{
		super(dialog);
	}
}
