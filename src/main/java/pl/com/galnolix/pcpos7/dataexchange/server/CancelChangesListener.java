package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Drops the edits on the database settings page by loading the stored values again.
 */
class CancelChangesListener implements ActionListener {
    final ConnectionSettingsPanel panel;

    CancelChangesListener(ConnectionSettingsPanel panel, DataExchangeDialog window) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.reload();
    }
}
