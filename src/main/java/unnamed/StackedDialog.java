/*
 * Base for dialogs that share one static stack. Showing a dialog pushes it, makes it always on top
 * and takes that flag from the previous top. popDialog removes a dialog and, when it was the top,
 * gives the flag back to the one beneath. Subclasses supply buildContent, and the constructors set
 * dispose on close and attach a window listener.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Diilaog stos, zapewnia ze bedzie tylko jeden dialog zawsze na wierzchu
 * 
 */
abstract class StackedDialog extends JDialog
{

	private JPanel panel = null;

	private static ArrayList<StackedDialog> dialogStack = new ArrayList<StackedDialog>();

	private boolean active = false;

	protected String caption = "";

	/**
	 * Dodaje dialog na gore stosu
	 */
	private static void push(StackedDialog dialog)
	{

		if (dialogStack.size() > 0)
		{
			dialogStack.get(dialogStack.size() - 1).setActive(false);
		}

		dialogStack.add(dialog);
		dialog.setActive(true);

	}

	/**
	 * Usuwa dialog ze stosu, poprzednijego dialogu robi ostatnim
	 */
	private static void pop(StackedDialog dialog)
	{
		// Removing a dialog below the top changes no always-on-top flags, since the top stays the
		// same.
		if (dialogStack.size() > 0)
		{
			StackedDialog topDialog = dialogStack.get(dialogStack.size() - 1);

			if (topDialog == dialog)
			{
				topDialog.setActive(false);
				dialogStack.remove(dialogStack.size() - 1);

				if (dialogStack.size() > 0)
				{
					dialogStack.get(dialogStack.size() - 1).setActive(true);
				}
			}
			else
			{
				dialogStack.remove(dialog);
			}
		}
	}

	protected void centerOnScreen()
	{
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Uses the current size, so call this after sizing: a 400 by 300 dialog on a 1920 by 1080
		// screen lands at 760, 390.
		int x = (dim.width - this.getWidth()) / 2;
		int y = (dim.height - this.getHeight()) / 2;
		setLocation(x, y);
	}

	protected abstract void buildContent();

	public StackedDialog(JFrame owner)
	{
		super(owner);
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		addWindowListener(new FrameWindowListener(this));
	}

	public StackedDialog(JDialog owner)
	{
		super(owner);
		this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

		addWindowListener(new DialogWindowListener(this));
	}

	private void setActive(boolean active)
	{
		this.active = active;
		setAlwaysOnTop(active);
	}

	public void setVisible(boolean visible)
	{
		if (visible)
		{
			// Pushing comes before super.setVisible because a modal dialog's setVisible(true)
			// blocks until it is hidden. Hiding does not pop; removal goes only through popDialog.
			StackedDialog.push(this);
		}

		super.setVisible(visible);
	}

	/**
	 * Removes the given dialog from the stack.
	 */
	static void popDialog(StackedDialog dialog)
	{
		pop(dialog);
	}
}
