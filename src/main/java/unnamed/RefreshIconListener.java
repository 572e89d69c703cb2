package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the fiscal printer page from its store, dropping unsaved edits (the toolbar button).
 */
class RefreshIconListener implements ActionListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    RefreshIconListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.loadSettings(dialog.configStore);
    }
}
