/*
 * Clicks the ReceiptButtonPanel button with the stored name when the bound key is released,
 * ignores other event ids, and reports every event as handled.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import pl.com.galnolix.keyboard.KeyHandler;

class ReceiptPanelKeyHandler implements KeyHandler {

    String buttonName;
    final ReceiptButtonPanel owner;

    ReceiptPanelKeyHandler(ReceiptButtonPanel panel, String name) {
        owner = panel;
        buttonName = name;
    }

    @Override
    public boolean handleKey(Component c, int eventId, KeyEvent e) {
        JButton button = owner.findButton(buttonName);
        if (button != null && eventId == KeyEvent.KEY_RELEASED) {
            button.doClick();
        }
        return true;
    }
}
