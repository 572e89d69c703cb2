package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplySecondaryListener implements ActionListener {

    final ConfigOwner c;
    final ConfigDialog d;

    ApplySecondaryListener(ConfigDialog gd, ConfigOwner c) {
        this.d = gd;
        this.c = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Shows the dialog's secondary configuration through the owner's UI factory.
        d.owner.uiFactory.showDialog(d.secondaryConfig, true);
    }
}
