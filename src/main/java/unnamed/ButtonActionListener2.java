/*
 * Passes each action event straight to the panel's chooseColor method, so all colour handling
 * lives in that panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionListener2 implements ActionListener {
    final ButtonStylePanel panel;

    ButtonActionListener2(final ButtonStylePanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(final ActionEvent ev) {
        this.panel.chooseColor(ev);
    }
}
