package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the fiscal printer page from its store, dropping unsaved edits.
 */
class RefreshListener3 implements ActionListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    RefreshListener3(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.loadSettings(dialog.configStore);
    }
}
