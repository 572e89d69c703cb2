/*
 * Closes the owning checkbox panel as accepted whenever the button fires; a DocumentListException
 * from close is printed and not passed on.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseButtonListener2 implements ActionListener
{
	final MultiCheckboxPanel owner;

	CloseButtonListener2(MultiCheckboxPanel owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		try
		{
			owner.close(true);
		}
		catch (DocumentListException ex)
		{
			ex.printStackTrace();
		}
	}
}
