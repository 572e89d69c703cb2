/*
 * Keyboard-shortcut handler for one currency button. On each key event it looks the button up on
 * the panel by its stored code and clicks it only when the key is released.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import pl.com.galnolix.keyboard.KeyHandler;

class CurrencyButtonKeyListener implements KeyHandler {

    String code;

    final CurrencyButtonPanel panel;

    CurrencyButtonKeyListener(final CurrencyButtonPanel disp, final String buttonId) {

        panel = disp;
        code = buttonId;
    }

    @Override
    public boolean handleKey(
        final Component cntrl, final int state, final KeyEvent event) {

        final JButton button = panel.getButton(code);
        if (button != null) {
            // Clicking only on KEY_RELEASED makes one keystroke give one click, not one for the
            // press and another for the release.
            if (state == KeyEvent.KEY_RELEASED) {
                button.doClick();
            }
        }

        // Reports the key as handled in every case, even when no button matched the code.
        return true;
    }
}
