/*
 * Action listener for the cash drawer panel's "..." button. It hands the click to the panel's
 * browseDriverPath, which lets the user pick the driver directory.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseDriverListener implements ActionListener {

    final ConfigOwner owner;
    final CashDrawerPanel panel;

    BrowseDriverListener(CashDrawerPanel gd, ConfigOwner c) {
        this.panel = gd;
        this.owner = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        panel.browseDriverPath();
    }
}
