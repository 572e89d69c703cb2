/*
 * Attaches the owner's virtual keyboard to whichever component gains focus, and detaches it by
 * passing null when focus is lost.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public class FocusTracker implements FocusListener {

    final TVECustomer owner;

    protected FocusTracker(TVECustomer owner) {
        this.owner = owner;
    }

    public void focusGained(FocusEvent e) {
        owner.virtualKeyboard.attachTo(e.getComponent());
    }

    public void focusLost(FocusEvent e) {
        owner.virtualKeyboard.attachTo(null);
    }

}
