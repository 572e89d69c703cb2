/*
 * Reloads the magnetic reader panel from its own store when the refresh button is clicked. Edits
 * not yet saved, including the serial editor text, are overwritten.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReaderRefreshListener implements ActionListener {

    final ConfigOwner owner;
    final MagneticReaderPanel panel;

    ReaderRefreshListener(MagneticReaderPanel panel, ConfigOwner c) {
        this.panel = panel;
        this.owner = c;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // loadSettings also resets activeConnectMode to match the editor's new string, so later
        // type swaps stay consistent.
        panel.loadSettings(panel.settings);
    }
}
