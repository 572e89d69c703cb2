package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Picks the native serial library of the fiscal printer page.
 */
class BrowseListener implements ActionListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    BrowseListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.chooseDebugFile();
    }
}
