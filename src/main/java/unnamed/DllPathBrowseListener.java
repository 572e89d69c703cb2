/*
 * Hands every action of the control it listens to on to the card payment panel's browseDllPath,
 * which does the browsing itself.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DllPathBrowseListener implements ActionListener {

    final ConfigOwner owner;
    final CardPaymentConfigPanel panel;

    DllPathBrowseListener(CardPaymentConfigPanel panel, ConfigOwner c) {
        this.panel = panel;
        this.owner = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // The event itself is not read, so any action leads to this same call.
        panel.browseDllPath();
    }
}
