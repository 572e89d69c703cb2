/*
 * Resets the card payment panel's checkboxes. It calls deselectOthers with null, reloads the
 * panel's config into the controls, and then reapplies the enabled state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearListener implements ActionListener {

    final ConfigOwner owner;
    final CardPaymentConfigPanel panel;

    ClearListener(CardPaymentConfigPanel panel, ConfigOwner c) {
        this.panel = panel;
        this.owner = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        panel.deselectOthers(null);
        panel.loadConfig(panel.config);
        // Runs last, so the enabled state reflects the values that were just reloaded.
        panel.applyEnabledState();
    }
}
