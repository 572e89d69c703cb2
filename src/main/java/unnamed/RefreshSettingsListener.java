/*
 * Rereads the cash drawer settings from the panel's store when the refresh button is clicked,
 * replacing any unsaved values in its fields and combos.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshSettingsListener implements ActionListener {

    final ConfigOwner c;
    final CashDrawerPanel panel;

    RefreshSettingsListener(CashDrawerPanel gd, ConfigOwner c) {
        this.panel = gd;
        this.c = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        panel.loadSettings(panel.settings);
    }
}
