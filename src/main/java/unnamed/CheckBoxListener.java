/*
 * Handles clicks on the card payment panel's checkboxes. When the panel's modified flag is false,
 * it passes the clicked box to deselectOthers. In every case it then refreshes the panel's enabled
 * state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class CheckBoxListener implements ActionListener {

    final ConfigOwner owner;
    final CardPaymentConfigPanel panel;

    CheckBoxListener(CardPaymentConfigPanel panel, ConfigOwner c) {
        this.panel = panel;
        this.owner = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // RadioSelectionListener sets modified to true when the yes/no combo is on any code other
        // than "N"; only a false flag calls deselectOthers.
        if (!panel.modified) {
            panel.deselectOthers(((JCheckBox) ev.getSource()));
        }
        panel.applyEnabledState();
    }
}
