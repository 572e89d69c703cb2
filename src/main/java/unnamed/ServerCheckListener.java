package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A print server serves the printer of this machine: it cannot be turned on while the primary
 * printer is the remote one (index 1).
 */
class ServerCheckListener implements ChangeListener {

    final TveLocalConfDialog dialog;
    final ConfigOwner owner;

    ServerCheckListener(TveLocalConfDialog dialog, ConfigOwner owner) {
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (dialog.serverCheckBox.isSelected() && dialog.primaryPrinterCombo.getSelectedIndex() == 1) {
            dialog.serverCheckBox.setSelected(false);
        }
    }
}
