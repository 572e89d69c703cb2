package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyPrimaryListener implements ActionListener {

    final ConfigOwner c;
    final ConfigDialog d;

    ApplyPrimaryListener(ConfigDialog gd, ConfigOwner c) {
        this.d = gd;
        this.c = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Shows the dialog's primary configuration through the owner's UI factory.
        d.owner.uiFactory.showDialog(d.primaryConfig, true);
    }
}
