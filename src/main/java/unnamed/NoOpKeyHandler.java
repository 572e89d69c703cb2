/*
 * Key bindings handler whose handleKey returns false for every key event and source component.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyBindings;

class NoOpKeyHandler extends KeyBindings
{
	final ReportPanel owner;

	public NoOpKeyHandler(ReportPanel owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public boolean handleKey(KeyEvent ke,Component src)
	{
		return false;
	}
}
