/*
 * Steps the application controller back one position on key release, unless isAtLimit(0) reports a
 * boundary, and reports every event as handled.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyHandler;

class BackwardKeyHandler implements KeyHandler {
	final ProductListModel model;
	final KeyBindings owner;

	BackwardKeyHandler( KeyBindings owner, ProductListModel model ) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public boolean handle( Component sender, int event, KeyEvent tag ) {
		// Only KEY_RELEASED acts, so one keystroke moves once rather than once on press and again
		// on release.
		if ( event == KeyEvent.KEY_RELEASED ) {
			if ( !AppServices.getController().isAtLimit( 0 ) ) {
				AppServices.getController().movePrevious();
			}
		}
		return true;
	}
	@Override public boolean handleKey( Component sender, int event, KeyEvent tag ) { return handle(sender, event, tag); }
}
