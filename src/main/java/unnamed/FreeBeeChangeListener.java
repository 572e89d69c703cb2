package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A change of its service's box on the loyalty page enables or disables the service's fields.
 */
class FreeBeeChangeListener implements ChangeListener {

    final LoyaltySettingsPanel owner;

    FreeBeeChangeListener(LoyaltySettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        owner.applyEnabledState();
    }
}
