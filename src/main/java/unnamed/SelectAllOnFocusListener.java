/*
 * Selects a field's whole text when it gains focus and, when the panel has a keypad, points the
 * keypad at that field so that keypad input goes there; losing focus does nothing.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/* Zaznaczanie calej zawartosci pola. */

class SelectAllOnFocusListener implements FocusListener {
    final JTextField field;
    final DeliveryQuantityPanel owner;

    SelectAllOnFocusListener(DeliveryQuantityPanel tdqp, JTextField jtextfield) {
        owner = tdqp;
        field = jtextfield;
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    @Override
    public void focusGained(FocusEvent e) {
        field.selectAll();
        if(owner.keyboard != null) {
            owner.keyboard.setTarget(field);
        }
    }
}
