/*
 * Key listener for the supplier field. It consumes every key event and submits through the owner's
 * focusHelper when Enter is released.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class EnterKeyListener2 implements KeyListener {
	
	EnterKeyListener2(final ExternalDeliveryCorrectionAcceptationForm owner) {
		this.owner = owner;
	}
	
	@Override
	public void keyPressed(KeyEvent event) {		
		event.consume();
	}

	@Override
	public void keyReleased(KeyEvent event) {		
		if (event.getKeyCode() == KeyEvent.VK_ENTER) {
			owner.focusHelper.submit();
		}
		event.consume();
	}

	@Override
	public void keyTyped(KeyEvent event) {
		event.consume();
	}
		
	final ExternalDeliveryCorrectionAcceptationForm owner;	
}
