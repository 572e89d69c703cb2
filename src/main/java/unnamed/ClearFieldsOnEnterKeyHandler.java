/*
 * Empties the input panel's value and search fields when a key is released on the panel's clear
 * component, and returns false in every case, so the event is never reported as handled.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyHandler;

class ClearFieldsOnEnterKeyHandler implements KeyHandler {		
	final ProductListModel model;
	final KeyBindings owner;

	ClearFieldsOnEnterKeyHandler( KeyBindings owner, ProductListModel model ) {
		this.owner = owner;
		this.model = model;
	}

	@Override
	public boolean handle( Component sender, int event, KeyEvent tag ) {
		// This is an identity comparison, so only events from that exact component clear the
		// fields.
		if ( sender == owner.model.inputPanel.getClearComponent() ) {
			if ( event == KeyEvent.KEY_RELEASED ) {
				owner.model.inputPanel.getValueField().setText( "" );		
				owner.model.inputPanel.getSearchField().setText( "" );
			}
		}
				
		return false;
	}		
	@Override public boolean handleKey( Component sender, int event, KeyEvent tag ) { return handle(sender, event, tag); }
}
