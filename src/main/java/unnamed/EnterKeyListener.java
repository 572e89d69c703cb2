/*
 * Swallows every key event on the contractor field so its own key bindings never act on it.
 * Releasing Enter moves focus to the next field in the editor's focus cycle.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Listener nacisku klawisza enter
 * 
 */
class EnterKeyListener implements KeyListener {
	final ExternalDeliveryEditor editor;

	EnterKeyListener(ExternalDeliveryEditor externalDeliveryEditor) {
		super();
		this.editor = externalDeliveryEditor;
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		e.consume();
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			this.editor.focusCycle.focusNext();
		}
		e.consume();
	}

	@Override
	public void keyTyped(final KeyEvent e) {
		e.consume();
	}
}
