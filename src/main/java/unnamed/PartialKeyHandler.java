/*
 * Key handler bound to the partial clearing panel's clear button. handleKey returns false for
 * every key, so it never reports a key as handled.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * Key handler of the partial clearing panel.
 */
class PartialKeyHandler extends ButtonAction 
	{	
		public PartialKeyHandler(PartialClearingPanel panel) 
			{
			super();
			
			this.owner = panel;
			}

		@Override
		public boolean handleKey(KeyEvent key, Component sender) 
			{
			return false;
			}
		
		private final PartialClearingPanel owner;
	}
