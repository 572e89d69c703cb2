package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboEnableListener implements ActionListener {

    final ConfigOwner c;
    final ConfigDialog d;

    ComboEnableListener(ConfigDialog gd, ConfigOwner c) {
        this.d = gd;
        this.c = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // The option control may be absent, so it is toggled only when present. It is enabled only
        // for mode index 1.
        if (d.modeOptionControl != null) {
            if (d.modeCombo.getSelectedIndex() == 1) {
                d.modeOptionControl.setEnabled(true);
            } else {
                d.modeOptionControl.setEnabled(false);
            }
        }
    }
}
