/*
 * Button listener that hands the owning settings panel's dialog helper and Loyalty Point panel to
 * LoyaltyPrompts.showCheck on each action.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tests the connection to the Loyalty Point service.
 */
class CheckLoyaltyPointActionListener implements ActionListener {

    final LoyaltySettingsPanel owner;

    CheckLoyaltyPointActionListener(LoyaltySettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Both arguments are read from the owner at click time, not when the listener is made.
        LoyaltyPrompts.showCheck(owner.dialogHelper, owner.loyaltyPointPanel);
    }
}
