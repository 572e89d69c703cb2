package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tests the connection to the online loyalty service (PCLoyaltyService) at the address typed in, for the shop's number
 * that the page was opened with.
 */
class CheckPcLoyaltyActionListener implements ActionListener {

    final LoyaltySettingsPanel owner;
    final String shopNumber;

    CheckPcLoyaltyActionListener(LoyaltySettingsPanel owner, String shopNumber) {
        this.owner = owner;
        this.shopNumber = shopNumber;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        LoyaltyPrompts.showCheck(owner.dialogHelper, owner.pcLoyaltyPanel);
    }
}
