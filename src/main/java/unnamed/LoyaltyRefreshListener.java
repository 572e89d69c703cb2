package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Refresh on the loyalty page: the fields are read again from the configuration, dropping what was
 * typed and not saved.
 */
class LoyaltyRefreshListener implements ActionListener {

    final LoyaltySettingsPanel owner;

    LoyaltyRefreshListener(LoyaltySettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.loadSettings(owner.settings);
        owner.applyEnabledState();
    }
}
