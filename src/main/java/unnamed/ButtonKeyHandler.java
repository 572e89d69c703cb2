/*
 * Key handler that turns a registered key into a click on the button whose code it holds, found on
 * the owning row's panel at each event.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import pl.com.galnolix.keyboard.KeyHandler;

class ButtonKeyHandler implements KeyHandler {
	
	String buttonCode;
	final ButtonRowModel owner;
	
	ButtonKeyHandler(ButtonRowModel owner, String buttonCode) {
		this.owner = owner;
		this.buttonCode = buttonCode;
	}
	
	@Override
	public boolean handleKey(Component sender, int eventId, KeyEvent ev)
	{
		JButton button = owner.panel.findButton(buttonCode);
		// Only a key release clicks; press events and a missing button do nothing, yet every event
		// is reported as handled.
		if (button != null && eventId == KeyEvent.KEY_RELEASED) {
				button.doClick();
		}
		return true;
	}
}
