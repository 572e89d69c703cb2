/*
 * On key release, moves input focus to the model's previous field; pressed and released events are
 * both reported as handled, but only the release acts.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyHandler;

class PreviousFieldKeyHandler implements KeyHandler {
	final ProductListModel model;
	final KeyBindings owner;

	PreviousFieldKeyHandler( KeyBindings owner, ProductListModel model ) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public boolean handle( Component sender, int event, KeyEvent tag ) {		
		if ( event == KeyEvent.KEY_RELEASED ) {	
			// The model is reached through owner, not through this handler's own model field.
			owner.model.focusPrevious();
		}
		return true;
	}
	@Override public boolean handleKey( Component sender, int event, KeyEvent tag ) { return handle(sender, event, tag); }
}
