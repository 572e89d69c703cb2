/*
 * Swallows every key event from the barcode input and, when Enter is released, refreshes the owner
 * form and clears the scanned input.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Obsluga przycisków na czytniku
 * 
 *
 */
class BarcodeKeyListener implements KeyListener {

	final DocumentForm owner;

	BarcodeKeyListener(final DocumentForm owner) {
		this.owner = owner;
	}

	@Override
	public void keyPressed(final KeyEvent e) {
		// Consuming each event stops the component's default handling of the key.
		e.consume();
	}

	@Override
	public void keyReleased(final KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			owner.refresh();
			owner.barcodeInput.clear();
		}
		e.consume();

	}

	@Override
	public void keyTyped(final KeyEvent e) {
		e.consume();
	}

}
