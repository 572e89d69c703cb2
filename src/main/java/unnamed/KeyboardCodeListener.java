/*
 * Cancel-key handler registered by KeyboardPanel. On key release it calls cancel on the panel's
 * owner receipt.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import pl.com.galnolix.keyboard.KeyHandler;

class KeyboardCodeListener implements KeyHandler {

    final ReceiptResult owner;

    final KeyboardPanel panel;

    KeyboardCodeListener(final KeyboardPanel disp, final ReceiptResult receipt) {
        panel = disp;
        owner = receipt;
    }

    @Override
    public boolean handleKey(
        final Component cntrl, final int state, final KeyEvent event) {

        if (state == KeyEvent.KEY_RELEASED) {
            // Uses panel.owner. KeyboardPanel passes that same receipt as this handler's owner
            // too, so both refer to one object.
            panel.owner.cancel();
        }

        // Returns true for press and release alike, so every event of this key counts as handled.
        return true;
    }

}
