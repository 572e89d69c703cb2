/*
 * On key release, presses the key given at construction on the application keyboard, passing along
 * the original event; every event, pressed or released, is reported as handled.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.Key;
import pl.com.galnolix.keyboard.KeyHandler;

class KeyboardDispatchHandler implements KeyHandler {
	@Override
	public boolean handle( Component sender, int event, KeyEvent tag ) {
	    if ( event == KeyEvent.KEY_RELEASED ) {
		    AppServices.getController().getKeyboard().press( this.key, tag );
	    }
		return true;	
	}
	@Override public boolean handleKey( Component sender, int event, KeyEvent tag ) { return handle(sender, event, tag); }
	
	KeyboardDispatchHandler( KeyBindings owner, Key key ) {
		this.owner = owner;
		this.key = key; 
	}
	
	private final Key key;		
	final KeyBindings owner;
}
