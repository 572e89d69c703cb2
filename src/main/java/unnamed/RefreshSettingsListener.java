package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshSettingsListener implements ActionListener {

    final ConfigOwner c;
    final CashDrawerPanel p;

    RefreshSettingsListener(CashDrawerPanel gd, ConfigOwner c) {
        this.p = gd;
        this.c = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Rereads the stored settings, overwriting any unsaved edits on the cash drawer panel.
        p.loadSettings(p.settings);
    }
}
