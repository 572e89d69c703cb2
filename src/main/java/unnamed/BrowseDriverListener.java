package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseDriverListener implements ActionListener {

    final ConfigOwner c;
    final CashDrawerPanel p;

    BrowseDriverListener(CashDrawerPanel gd, ConfigOwner c) {
        this.p = gd;
        this.c = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Opens the driver directory chooser. The field changes only on approval.
        p.browseDriverPath();
    }
}
