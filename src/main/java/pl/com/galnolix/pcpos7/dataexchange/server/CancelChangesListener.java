package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Drops the edits on the database settings page by loading the stored values again.
 */
class CancelChangesListener implements ActionListener {
    final ConnectionSettingsPanel panel;

    final DataExchangeDialog window;

    CancelChangesListener(ConnectionSettingsPanel panel, DataExchangeDialog window) {
        this.panel = panel;
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.reload();
    }
}
