package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tests the connection to the Comarch CLPS server at the address and port typed in.
 */
class CheckClpsActionListener implements ActionListener {

    final LoyaltySettingsPanel owner;

    CheckClpsActionListener(LoyaltySettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.testClpsConnection();
    }
}
