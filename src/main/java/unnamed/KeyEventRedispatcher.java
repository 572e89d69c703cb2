/*
 * Runs on the AWT event queue and re-sends one buffered key event, chosen by index from a shared
 * array, to the input panel's value field.
 */
package unnamed;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

class KeyEventRedispatcher implements Runnable {
	
	KeyEventRedispatcher( KeyEventQueue queue, KeyEvent[] events, int index ) {
		
		this.queue = queue;
		this.events = events;
		this.index = index;
	}

	@Override
	public void run() {
		// Checked when this runs, because the queue may have stopped after this was scheduled.
		if ( !queue.isStopped() ) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent( queue.model.inputPanel.getValueField(), events[ index ] );
		}
	}

	final KeyEvent[] events;
	final int index;
	final KeyEventQueue queue;
}
