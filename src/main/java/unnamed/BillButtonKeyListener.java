/*
 * Clicks the BillButtonPanel button named by actionName when a bound key fires; the button is
 * looked up on each call, the click happens only when action equals 402, and true is returned in
 * every case.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

import pl.com.galnolix.keyboard.KeyHandler;

class BillButtonKeyListener implements KeyHandler {
    String actionName;
    final BillButtonPanel owner;

    BillButtonKeyListener(BillButtonPanel panel, String name) {
        owner = panel;
        actionName = name;
    }

    @Override
    public boolean handleKey(Component component, int action, KeyEvent ke) {
        JButton do_button = owner.findButton(actionName);
        // akcja z klawiatury
        if(do_button != null) {
            if(action == 402) {
                do_button.doClick();
            }
        }
        return true;
    }

}
