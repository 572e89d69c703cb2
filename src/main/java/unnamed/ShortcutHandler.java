/*
 * Clicks the invoice panel's save button on a key press while that button is enabled.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyHandler;

/** The invoice window's shortcut key: presses its save button. */
class ShortcutHandler implements KeyHandler {

    final VatInvoicePanel owner;

    ShortcutHandler(VatInvoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleKey(Component component, int id, KeyEvent event) {
        if (id == KeyEvent.KEY_PRESSED && owner.saveButton.isEnabled()) {
            owner.saveButton.doClick();
        }
        // True is returned for every event, including key releases and presses while save is
        // disabled.
        return true;
    }
}
