/*
 * Key handler for the shift state panel. handleKey returns false for every key, so it never
 * reports a key as handled.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

/**
 * Key handler of the shift state panel.
 */ 
class ShiftKeyHandler extends pl.com.galnolix.keyboard.KeyBindings
	{
		public ShiftKeyHandler(CashierShiftStatePanel owner)
			{
			super();
			this.owner = owner;
			}

		@Override
		public boolean handleKey(KeyEvent key, Component sender)
			{
			return false;
			}
		
		private final CashierShiftStatePanel owner;
	}
