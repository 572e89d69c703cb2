package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Checking or clearing its service's box on the loyalty page enables or disables the service's
 * fields.
 */
class PcLoyaltyItemListener implements ItemListener {

    final LoyaltySettingsPanel owner;

    PcLoyaltyItemListener(LoyaltySettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        owner.applyEnabledState();
    }
}
