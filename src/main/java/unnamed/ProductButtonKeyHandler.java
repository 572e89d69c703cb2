/*
 * Clicks the product panel button with the stored name when its bound key is released, finding it
 * through the model's owner panel at that moment, and reports every key event as handled.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import pl.com.galnolix.keyboard.KeyHandler;

class ProductButtonKeyHandler implements KeyHandler {

    String buttonName;
    final ProductButtonModel owner;

    ProductButtonKeyHandler(ProductButtonModel model, String name) {
        owner = model;
        buttonName = name;
    }

    @Override
    public boolean handleKey(Component c, int eventId, KeyEvent e) {
        JButton button = owner.owner.findButton(buttonName);
        if (button != null && eventId == KeyEvent.KEY_RELEASED) {
            button.doClick();
        }
        return true;
    }
}
