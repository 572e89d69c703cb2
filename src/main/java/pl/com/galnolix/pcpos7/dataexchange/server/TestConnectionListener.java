package pl.com.galnolix.pcpos7.dataexchange.server;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the connection test of the database settings page.
 */
class TestConnectionListener implements ActionListener {
    final ConnectionSettingsPanel panel;

    final DataExchangeDialog window;

    TestConnectionListener(ConnectionSettingsPanel panel, DataExchangeDialog window) {
        this.panel = panel;
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.testConnection();
    }
}
