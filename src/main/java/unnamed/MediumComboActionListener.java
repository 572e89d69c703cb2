package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Globsoft medium chosen enables its fields: the HID device name or the serial port.
 */
class MediumComboActionListener implements ActionListener {

    final LoyaltySettingsPanel owner;

    MediumComboActionListener(LoyaltySettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.applyEnabledState();
    }
}
