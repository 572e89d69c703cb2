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
	public void keyPressed(final KeyEvent arg0) {
		// All three key events are consumed, so the field never acts on typing. Only releasing
		// Enter has an effect: it moves to the next field in focusCycle.
		arg0.consume();
	}

	@Override
	public void keyReleased(final KeyEvent arg0) {
		if (arg0.getKeyCode() == KeyEvent.VK_ENTER) {
			this.editor.focusCycle.focusNext();
		}
		arg0.consume();
	}

	@Override
	public void keyTyped(final KeyEvent arg0) {
		arg0.consume();
	}
}
