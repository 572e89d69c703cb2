/*
 * Reacts to the card payment panel's yes/no combo. It sets the panel's modified flag to true
 * unless the selected code equals "N", ignoring case. When the flag is false, it finds the first
 * selected service checkbox and passes it to deselectOthers.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RadioSelectionListener implements ActionListener {

    final ConfigOwner owner;
    final CardPaymentConfigPanel panel;

    RadioSelectionListener(CardPaymentConfigPanel panel, ConfigOwner c) {
        this.panel = panel;
        this.owner = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        panel.modified = panel.yesNoCodes[panel.multiCardServicesCombo.getSelectedIndex()].compareToIgnoreCase("N") != 0;
        // Only the false case acts; switching to a non-"N" code just sets the flag.
        if (!panel.modified) {
            // Szukamy wybranego i reset.
            for (int i = 0; i < panel.serviceCheckBoxes.length; ++i) {
                if (panel.serviceCheckBoxes[i].isSelected()) {
                    panel.deselectOthers(panel.serviceCheckBoxes[i]);
                    // Stops at the first selected box, so later selected boxes are never used as
                    // the one kept.
                    panel.applyEnabledState();
                    break;
                }
            }
        }
    }
}
