package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change of its service's box on the loyalty page enables or disables the service's fields.
 */
class GlobsoftChangeListener implements ChangeListener {

    final LoyaltySettingsPanel owner;

    GlobsoftChangeListener(LoyaltySettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        owner.applyEnabledState();
    }
}
